package app.alarm

import android.app.Activity
import logging.Logger
import iap.IapManager

class ToggleResultAction(
    private val activity: Activity,
    private val callback: () -> Unit
) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        Logger.log(a.a_2.c("", "") + isReady)

        if (!isReady) {
            activity.runOnUiThread(
                BillingNotReadyRunnable(activity)
            )
        } else {
            IapManager.makePurchase(
                IapManager.getInstance(),
                activity,
                a.a_2.c("", ""),
                PurchaseCallback(activity, callback)
            )
        }
    }
}
