/*
 * Reports a purchase's result or failure, or a failed billing setup.
 */
package app.listener

import com.android.billingclient.api.Purchase

interface BillingCallback {
    fun onPurchaseFailed(message: String?)

    fun onPurchaseSuccess(purchases: MutableList<Purchase>?)

    fun onInitFailed(error: String?)
}
