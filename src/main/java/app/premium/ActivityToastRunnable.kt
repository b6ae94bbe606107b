/*
 * Shows the purchase error toast for the given activity when it is run.
 */
package app.premium

import app.toast.ToastHelper
import android.app.Activity
import zalnoren.bratenia.cyritro.sleep.R

class ActivityToastRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        ToastHelper.instance.show(activity, R.string.purchase_error_tip)
    }
}
