/*
 * Every call is answered at once on the caller's thread: setup reports OK, product details come
 * from the fixed catalogue filtered by type, the purchase flow reports an init failure, and
 * purchases are built from ownedProducts.
 */
package app.iap

import android.app.Activity
import android.content.Context
import android.util.Log
import app.listener.BillingCallback
import app.listener.SkuDetailsCallback
import app.purchase.PurchaseQuery
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the connection to the Play store, which does not exist here. It lists a fixed
 * catalogue of products with prices (premium for a month, a quarter or a year, the year with a
 * free first week; remove-ads once), owns no purchases, and a purchase flow ends without a
 * purchase (the store sheet cannot be shown). Only a test may give the user a product, through
 * [ownedProducts].
 */
class BillingManager {

    fun startConnection(context: Context, listener: BillingSetupCallback) {
        // The OK result reaches the listener before startConnection returns, whereas Play
        // Billing's BillingClient.startConnection reports setup later through its listener.
        listener.onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        )
    }

    fun querySkuDetails(context: Context, skus: List<String>, type: String, callback: SkuDetailsCallback) {
        val list = ArrayList<ProductDetails>()
        for (sku in skus) {
            val product = CATALOGUE[sku] ?: continue
            if (product.type == type) list.add(product.toProductDetails(sku))
        }
        callback.onSkuDetails(list)
    }

    fun launchPurchaseFlow(
        activity: Activity,
        params: List<BillingFlowParams.ProductDetailsParams>,
        callback: BillingCallback
    ) {
        Log.i(TAG, "no store to show the purchase sheet: the flow ends unpaid")
        callback.onInitFailed("Billing service unavailable")
    }

    fun startQuery(context: Context, query: PurchaseQuery) {
        query.run()
    }

    /** The purchases that the store reports: those a test has set, none otherwise. */
    fun queryOwnedPurchases(): ArrayList<Purchase> {
        val list = ArrayList<Purchase>()
        for (sku in ownedProducts) {
            val json = JSONObject()
                .put("productId", sku)
                .put("purchaseToken", "token.$sku")
                .put("purchaseState", 0)
                .put("acknowledged", true)
            list.add(Purchase(json.toString(), ""))
        }
        return list
    }

    private class Product(
        val type: String,
        val micros: Long,
        val formatted: String,
        val title: String,
        val period: String = "",
        val trial: Boolean = false
    ) {
        fun toProductDetails(sku: String): ProductDetails {
            val json = JSONObject()
                .put("productId", sku)
                .put("type", type)
                .put("title", title)
                .put("name", title)
                .put("description", title)
            val price = JSONObject()
                .put("priceAmountMicros", micros)
                .put("priceCurrencyCode", "USD")
                .put("formattedPrice", formatted)
            if (type == BillingClient.ProductType.INAPP) {
                json.put("oneTimePurchaseOfferDetails", price)
            } else {
                val phases = JSONArray()
                if (trial) {
                    phases.put(JSONObject().put("priceAmountMicros", 0L).put("priceCurrencyCode", "USD")
                        .put("formattedPrice", "Free").put("billingPeriod", "P1W")
                        .put("recurrenceMode", 2).put("billingCycleCount", 1))
                }
                price.put("billingPeriod", period).put("recurrenceMode", 1).put("billingCycleCount", 0)
                val offer = JSONObject().put("basePlanId", period).put("offerIdToken", "offer.$sku")
                    .put("offerTags", JSONArray()).put("pricingPhases", phases.put(price))
                json.put("subscriptionOfferDetails", JSONArray().put(offer))
            }
            // Play Billing gives ProductDetails no public constructor, so the one that takes a
            // JSON string is opened by reflection.
            val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            constructor.isAccessible = true
            return constructor.newInstance(json.toString())
        }
    }

    companion object {
        private const val TAG = "BillingManager"
        private val instance = BillingManager()

        private val CATALOGUE = mapOf(
            "zalnoren.bratenia.pro.month" to Product(BillingClient.ProductType.SUBS, 4_990_000L, "$4.99", "Premium monthly", "P1M"),
            "zalnoren.bratenia.pro.quarter" to Product(BillingClient.ProductType.SUBS, 11_990_000L, "$11.99", "Premium quarterly", "P3M"),
            "zalnoren.bratenia.pro.year" to Product(BillingClient.ProductType.SUBS, 29_990_000L, "$29.99", "Premium yearly", "P1Y", trial = true),
            "zalnoren.bratenia.cyritro.sleep.removeads" to Product(BillingClient.ProductType.INAPP, 4_990_000L, "$4.99", "Remove ads"),
        )

        /** Products the user owns at the store. Empty: only a test adds to it. */
        @JvmStatic
        val ownedProducts: MutableList<String> = ArrayList()

        @JvmStatic
        fun getInstance(): BillingManager = instance

        @JvmStatic
        fun prepare(context: Context, tag: String) {
            Log.d(TAG, "prepare: $tag")
        }

        @JvmStatic
        fun log(context: Context, tag: String) {
            Log.d(TAG, tag)
        }

        @JvmStatic
        fun hasPurchase(sku: String, purchases: List<Purchase>?): Boolean {
            return purchases?.any { it.products.contains(sku) } == true
        }
    }
}
