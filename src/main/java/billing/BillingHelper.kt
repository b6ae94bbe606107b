package billing

import android.content.Context
import iap.IapManager

object BillingHelper {
    /** Registers the products and asks the store for their details and the user's purchases. */
    fun init(context: Context) {
        IapManager.prepare()
        IapManager.queryPurchases(context, null)
    }
}
