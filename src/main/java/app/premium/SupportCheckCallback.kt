/*
 * Passes SupportCheckListener results to the caller's callback, and shows an error toast on the UI
 * thread unless the check is silent.
 */
package app.premium

import android.app.Activity
import app.iap.listener.SupportCheckListener
import logging.Logger

class SupportCheckCallback(
    private val activity: Activity,
    private val callback: ((Boolean) -> Unit),
    private val silent: Boolean
) :
    SupportCheckListener {
    override fun onError(error: String) {
        // Errors never invoke callback; silent mode also skips the log and the toast.
        if (silent) return
        Logger.log("error=$error")
        activity.runOnUiThread(ActivityToastRunnable(activity))
    }

    override fun onSupportChecked(isSupport: Boolean) {
        Logger.log("issupport=$isSupport")
        callback.invoke(isSupport)
    }

}
