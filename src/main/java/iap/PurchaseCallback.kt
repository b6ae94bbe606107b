/*
 * Billing-flow callback for one product. A confirmed purchase, or a billing failure saying the
 * item is already owned, records the sku in PurchaseStore and reports success. A user cancel
 * becomes onCancel, and a failed connection becomes failure code 3. Other failure messages are
 * only logged, and the listener is not called for them.
 */
package iap

import android.util.Log
import app.billing.PurchaseStore
import app.listener.BillingCallback
import com.android.billing.data.SkuDetail
import com.android.billing.exception.IapException
import com.android.billingclient.api.Purchase

class PurchaseCallback(private val skuDetail: SkuDetail, private val listener: PurchaseListener?) : BillingCallback {
    override fun onPurchaseFailed(message: String?) {
        Log.i(TAG, "onPurchaseFailed: $message")

        // Failures are told apart by substrings of the message text, so only this exact "<code> #
        // <text>" wording matches.
        if (message?.contains("1 # User canceled") == true) {
            listener?.onCancel()
            return
        }
        if (message?.contains("7 # Item already owned") == true) {
            val context = PurchaseStore.contextLazy
            PurchaseStore.addPurchase(skuDetail.getSku())
            listener?.onSuccess()
            return
        }

    }

    /**
     * Three checks must all pass: a non-empty sku, a sku listed in SkuConfig, and a PURCHASED
     * purchase that contains it. If any check fails, the event is only logged.
     */
    override fun onPurchaseSuccess(purchases: MutableList<Purchase>?) {
        val sku = skuDetail.getSku()

        if (sku.isEmpty()) {
            Log.i(TAG, "onPurchaseSuccess but sku is empty")
            return
        }
        if (!SkuConfig.subsSkus.contains(sku) && !SkuConfig.inAppSkus.contains(sku)) {
            Log.i(TAG, "onPurchaseSuccess but sku is not correct")
            return
        }
        if (!isPurchased(purchases, sku)) {
            Log.i(TAG, "onPurchaseSuccess but purchase is not in purchased state")
            return
        }

        Log.i(TAG, "onPurchaseSuccess")
        val context = PurchaseStore.contextLazy
        PurchaseStore.addPurchase(sku)
        listener?.onSuccess()
    }

    override fun onInitFailed(error: String?) {
        Log.i(TAG, "initFailed: $error");
        listener?.onFailure(IapException(3, error))
    }

    /**
     * Pending purchases do not count; a null list gives false through the == true comparison.
     */
    private fun isPurchased(purchases: List<Purchase?>?, sku: String): Boolean {
        return purchases?.any { purchase ->
            purchase != null &&
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.products.contains(sku)
        } == true
    }
}
