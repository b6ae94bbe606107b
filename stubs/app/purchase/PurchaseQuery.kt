package app.purchase

import android.content.Context
import app.iap.BillingManager
import app.listener.PurchaseListener

/**
 * Part of the billing stand-in (see app.iap.BillingManager): asks the stand-in store for the
 * user's purchases and hands them to the listener.
 */
class PurchaseQuery(
    private val billing: BillingManager,
    private val context: Context,
    private val listener: PurchaseListener
) : Runnable {
    override fun run() {
        listener.onQueryPurchaseResult(billing.queryOwnedPurchases())
    }
}
