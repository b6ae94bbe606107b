package app.alarm

import android.app.Activity
import app.toast.ToastHelper
import zalnoren.bratenia.cyritro.sleep.R

/** Tells the user that purchases cannot be made now (the store's billing is not ready). */
class BillingNotReadyRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        ToastHelper.show(activity, R.string.billing_unavailable)
    }
}
