// Stand-in for Pudding (com.zcy.pudding), a top-of-screen toast library that no registry here
// serves: a Pudding shows its ToastDialog's title as a toast.
package com.zcy.pudding

import android.app.Activity
import android.widget.Toast
import app.toast.ToastDialog

class Pudding(val activity: Activity, val choco: ToastDialog) {

    fun show() = f(this)

    companion object a_2 {
        /** Builds a Pudding for activity; block fills in its ToastDialog. */
        fun a(activity: Activity, block: ToastDialog.() -> Unit) = Pudding(activity, ToastDialog().apply(block))

        fun create(activity: Activity, block: ToastDialog.() -> Unit) = a(activity, block)

        /** Shows the Pudding. */
        fun f(pudding: Pudding) {
            val toast = pudding.choco
            val text = if (toast.titleRes != 0) pudding.activity.getString(toast.titleRes) else toast.title
            Toast.makeText(pudding.activity, text, Toast.LENGTH_SHORT).show()
        }
    }
}
