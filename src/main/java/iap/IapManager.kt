/*
 * Front end for Google Play Billing. prepare puts product ids into SkuConfig. queryPurchases
 * fetches in-app and subscription product details into PurchaseStore, then refreshes the owned
 * purchases on a named background thread. makePurchase launches the billing flow only for a sku
 * whose details are already cached; otherwise it reports code 2. Results come back through
 * PurchaseCallback and QueryPurchaseCallback, which write PurchaseStore, and isPurchased reads
 * from it. Work on BillingManager is serialized by locking its shared instance.
 */
package iap

import android.app.Activity
import android.content.Context
import android.util.Log
import app.billing.PurchaseStore
import app.device.isNetworkAvailable
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import app.listener.SkuDetailsCallback
import app.iap.BillingManager
import app.purchase.PurchaseQuery
import app.task.InvokeThread
import com.android.billing.data.SkuDetail
import com.android.billing.exception.IapException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

/**
 * Log tag shared by every class in this package.
 */
internal const val TAG = "IapManager"

internal class IapManager {
    companion object {
        @Volatile
        private var instance: IapManager? = null

        fun getInstance(): IapManager {
            // Double-checked locking: once instance is set, the volatile read skips the lock, and
            // the second check inside the lock stops two racing threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: IapManager().also { instance = it }
            }
        }

        /**
         * Priority: first, the first offer whose tags contain basePlanId; then, if the flag is
         * set, the first offer with exactly one pricing phase; then, for subscriptions, the offer
         * owning the cheapest phase across all offers; otherwise an empty string. E.g. offers A
         * [0, 9990000] and B [4990000] give A's token.
         */
        fun getOfferToken(
            productDetails: ProductDetails,
            basePlanId: String?,
            alwaysReturnSubscriptionToken: Boolean,
        ): String {
            basePlanId?.let {
                productDetails.subscriptionOfferDetails?.firstOrNull { offer ->
                    offer.offerTags.contains(it)
                }?.let { offer ->
                    return offer.offerToken
                }
            }

            if (alwaysReturnSubscriptionToken) {
                val offerTokenForBasePlan =
                    productDetails.subscriptionOfferDetails?.firstOrNull { it.pricingPhases.pricingPhaseList.size == 1 }?.offerToken

                if (offerTokenForBasePlan != null) {
                    return offerTokenForBasePlan
                }
            }

            // Stays empty for in-app products or when a subscription has no offer details; callers
            // read empty as having no offer token.
            var offerToken = ""
            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                productDetails.subscriptionOfferDetails?.apply {
                    // Find lowest price
                    var lowestPrice = Long.MAX_VALUE
                    // The strict < keeps the earlier offer on equal prices.
                    forEach { offerDetails ->
                        offerDetails.pricingPhases.pricingPhaseList.forEach { price ->
                            if (price.priceAmountMicros < lowestPrice) {
                                lowestPrice = price.priceAmountMicros
                                offerToken = offerDetails.offerToken
                            }
                        }
                    }
                }
            }
            return offerToken
        }

        /** Whether the user owns premium (any product but remove-ads), as the purchase store last recorded. */
        fun isPurchased(): Boolean =
            PurchaseStore.loadPurchaseData().getPurchaseList().any { it != IapConstants.SKU_REMOVE_ADS }

        /** Registers the products that the app sells, once, before they are queried. */
        fun prepare() {
            // Each list is filled only while it is empty, so repeated calls add no duplicates.
            if (SkuConfig.inAppSkus.isEmpty()) SkuConfig.inAppSkus.add(IapConstants.SKU_REMOVE_ADS)
            if (SkuConfig.subsSkus.isEmpty()) {
                SkuConfig.subsSkus.addAll(listOf(IapConstants.SKU_MONTH, IapConstants.SKU_QUARTER, IapConstants.SKU_YEAR))
            }
        }

        /**
         * billing has 2 step: 1. query sku details, 2. make purchase
         */
        fun makePurchase(manager: IapManager, activity: Activity, sku: String, purchaseListener: PurchaseListener) {
            // Failures reach the listener as IapException codes: 1 no network, 2 no cached
            // details, 4 exception while launching.
            if (!isNetworkAvailable(activity)) {
                Log.d(TAG, "net error")
                purchaseListener.onFailure(IapException(1, "iap network error"))
                return
            }
            // Nothing is queried here; a purchase started before queryPurchases has cached this
            // sku fails with code 2.
            val skuDetail = PurchaseStore.skuDetails[sku]
            if (skuDetail == null) {
                Log.d(TAG, "makePurchase stop, skuDetails is null, try again later")
                purchaseListener.onFailure(IapException(2, "makePurchase stop, skuDetails is null, try again later"))
                return
            }

            try {
                // With a null id and a false flag, getOfferToken falls through to the
                // cheapest-phase rule for subscriptions and to an empty token for in-app products.
                val basePlanId: String? = null

                val offerToken = getOfferToken(skuDetail.getProductDetails(), basePlanId, false)

                val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> = ArrayList()
                val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                productDetailsParamsBuilder.setProductDetails(skuDetail.getProductDetails())

                if (offerToken.isNotEmpty()) {
                    productDetailsParamsBuilder.setOfferToken(offerToken)
                }

                val productDetailsParams = productDetailsParamsBuilder.build()

                productDetailsParamsList.add(productDetailsParams)
                val billingManager = BillingManager.getInstance()
                val purchaseCallback = PurchaseCallback(skuDetail, purchaseListener)
                // This is the same monitor that the purchase-query thread in queryPurchases holds,
                // so a launch waits while a query runs.
                synchronized(billingManager) {
                    billingManager.launchPurchaseFlow(activity, productDetailsParamsList, purchaseCallback)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "makePurchase startBilling exception")
                purchaseListener.onFailure(IapException(4, "makePurchase startBilling exception"))
            }
        }

        /**
         * Queries in-app and subscription sku details, then the purchases on a background thread.
         */
        fun queryPurchases(context: Context, purchaseListener: app.listener.PurchaseListener?) {
            // Both detail queries start without waiting for each other or for the purchase query
            // below; their errors are only logged and never reach purchaseListener.
            val queryInAppSkus = SkuConfig.inAppSkus
            if (!queryInAppSkus.isEmpty()) {
                val billingManager = BillingManager.getInstance()
                billingManager.querySkuDetails(context, queryInAppSkus, BillingClient.ProductType.INAPP, object : SkuDetailsCallback {
                    override fun onError(error: String?) {
                        Log.e(TAG, "error: $error")
                    }

                    override fun onSkuDetails(skuDetails: ArrayList<ProductDetails>) {
                        Log.i(TAG, "query in app sku details: $skuDetails")
                        // An empty result leaves earlier cached details in place instead of
                        // clearing them.
                        if (!skuDetails.isEmpty()) {
                            PurchaseStore.cacheSkuDetails(skuDetails)
                        }
                    }

                    override fun onInitFailed(error: String?) {
                        Log.e(TAG, "initFailed: $error")
                    }
                })
            }

            val queryRenewSubSkus = SkuConfig.subsSkus
            if (!queryRenewSubSkus.isEmpty()) {
                val billingManager = BillingManager.getInstance()
                billingManager.querySkuDetails(context, queryRenewSubSkus, BillingClient.ProductType.SUBS, object : SkuDetailsCallback {
                    override fun onError(error: String?) {
                        Log.e(TAG, "error: $error")
                    }

                    override fun onSkuDetails(skuDetails: ArrayList<ProductDetails>) {
                        Log.i(TAG, "query subscribe sku details: $skuDetails")
                        if (!skuDetails.isEmpty()) {
                            PurchaseStore.cacheSkuDetails(skuDetails)
                        }
                    }

                    override fun onInitFailed(error: String?) {
                        Log.e(TAG, "initFailed: $error")
                    }
                })
            }

            // The purchase query runs on its own thread; the lock on BillingManager makes
            // overlapping calls run their queries one after another.
            val thread: Thread = InvokeThread {
                    val billingManager = BillingManager.getInstance()
                    // Wrapping the caller's listener makes each result also refresh the stored
                    // purchase list.
                    val delegateListener = QueryPurchaseCallback(purchaseListener)
                    synchronized(billingManager) { // only one thread can query
                        // Passing the application context keeps the query from referencing the
                        // caller's Activity.
                        val applicationContext = context.applicationContext
                        BillingManager.prepare(applicationContext, "queryPurchase")
                        billingManager.startQuery(applicationContext, PurchaseQuery(billingManager, applicationContext, delegateListener))
                    }
                }
            thread.name = "queryPurchase"
            thread.start()
        }

    }
}
