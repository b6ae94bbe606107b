/*
 * Reacts to a purchase result for an activity. A failure posts ActivityToastRunnable and a success
 * posts ActionRunnable wrapping onSuccessAction, both on the UI thread; cancellation does nothing.
 */
package app.alarm

import android.app.Activity
import app.listener.ActionRunnable
import com.android.billing.exception.IapException
import app.premium.ActivityToastRunnable
import iap.PurchaseListener

class PurchaseCallback(
    private val activity: Activity,
    private val onSuccessAction: () -> Unit
) : PurchaseListener {

    override fun onFailure(e: IapException) {
        activity.runOnUiThread(ActivityToastRunnable(activity))
    }

    override fun onCancel() {
        // No action needed for cancellation in this specific implementation
    }

    override fun onSuccess() {
        activity.runOnUiThread(ActionRunnable(onSuccessAction, 1))
    }
}
