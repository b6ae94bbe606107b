package product

import android.content.Context
import billing.BillingHelper

object ProductHelper {
    /** Loads the products that a paywall shows. */
    fun init(context: Context) = BillingHelper.init(context)
}
