package purchase

import android.content.Context
import billing.BillingHelper

object PurchaseHelper {
    /** Loads the products and purchases before a paywall shows. */
    fun init(context: Context) = BillingHelper.init(context)
}
