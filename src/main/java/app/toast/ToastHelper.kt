/*
 * Shows short platform toasts, resolving string resources through the given activity. The instance
 * property returns the object itself, for callers that expect a singleton getter.
 */
package app.toast

import android.app.Activity
import android.widget.Toast

object ToastHelper {
    val instance: ToastHelper
        get() = this

    fun show(activity: Activity, resId: Int) {
        showTextToast(activity, activity.getString(resId))
    }

    fun showToast(activity: Activity, resId: Int) {
        show(activity, resId)
    }

    fun showTextToast(activity: Activity, text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
