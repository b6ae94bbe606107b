/*
 * Handles a billing readiness result. It logs the flag, then either posts BillingNotReadyRunnable
 * on the UI thread when billing is not ready, or starts a purchase through IapManager with a
 * PurchaseCallback wrapping callback.
 */
package app.alarm

import android.app.Activity
import logging.Logger
import strings.StringDecoder
import iap.IapManager

class ToggleResultAction(
    private val activity: Activity,
    private val callback: () -> Unit
) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        Logger.log(StringDecoder.decode("", "") + isReady)

        if (!isReady) {
            activity.runOnUiThread(
                BillingNotReadyRunnable(activity)
            )
        } else {
            IapManager.makePurchase(
                IapManager.getInstance(),
                activity,
                StringDecoder.decode("", ""),
                PurchaseCallback(activity, callback)
            )
        }
    }
}
