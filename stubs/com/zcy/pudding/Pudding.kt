// Stand-in for Pudding (com.zcy.pudding), a top-of-screen toast library that no registry here
// serves: a Pudding shows its ToastDialog's title as a toast.
package com.zcy.pudding

import android.app.Activity
import android.widget.Toast
import app.toast.ToastDialog

class Pudding(val activity: Activity, val choco: ToastDialog) {

    /** Shows the Pudding. */
    fun show() {
        val text = if (choco.titleRes != 0) activity.getString(choco.titleRes) else choco.title
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** Builds a Pudding for activity; block fills in its ToastDialog. */
        fun create(activity: Activity, block: ToastDialog.() -> Unit) = Pudding(activity, ToastDialog().apply(block))
    }
}
