/*
 * Persists the owned product ids as a JSON object {"purchaseList": [...]} in private
 * SharedPreferences, and keeps an in-memory map of product pricing details. loadPurchaseData
 * parses the stored string. addPurchase reads the list, appends the sku if it is absent and writes
 * the result back through savePurchaseData. cacheSkuDetails flattens Play Billing ProductDetails
 * into SkuDetail entries keyed by product id.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.ProductDetails
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * 购买信息存储类
 *
 */
object PurchaseStore {

    /**
     * The context is resolved on the first access to preferences, and the !! throws if
     * SleepApplication.appContext is still null at that moment.
     */
    val contextLazy = lazy { SleepApplication.appContext!! }
    /**
     * Concurrent map, so cacheSkuDetails writes and price reads may run on different threads; a
     * later entry for the same product id replaces the earlier one.
     */
    val skuDetails = ConcurrentHashMap<String, SkuDetail>()

    fun loadPurchaseData(): PurchaseData {
        val sp = preferences
        val dataString = sp.getString(PREF_KEY_PURCHASE_INFO, "")
        // A missing key and the empty string saved for an empty list both come back as
        // PurchaseData().
        if (TextUtils.isEmpty(dataString)) {
            return PurchaseData()
        }
        try {
            val json = JSONObject(dataString!!)
            // Malformed JSON or a missing "purchaseList" array throws here; the catch logs it and
            // the method falls through to PurchaseData() instead of failing.
            val purchaseList = json.getJSONArray("purchaseList")
            val purchases = ArrayList<String>()
            var i = 0
            val length = purchaseList.length()
            while (i < length) {
                purchases.add(purchaseList.getString(i))
                i++
            }
            return PurchaseData(purchases)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PurchaseData()
    }

    fun addPurchase(sku: String) {
        val original = loadPurchaseData()
        // The loaded list is copied so it is not modified in place, and a duplicate sku returns
        // before any write.
        val purchaseList = ArrayList(original.purchaseList)
        if (purchaseList.contains(sku)) return
        purchaseList.add(sku)
        savePurchaseData(PurchaseData(purchaseList))
    }

    fun savePurchaseData(data: PurchaseData) {
        try {
            val purchaseList = data.purchaseList
            // An empty list is stored as "", which loadPurchaseData maps back to PurchaseData().
            if (purchaseList.isEmpty()) {
                preferences.edit().putString(PREF_KEY_PURCHASE_INFO, "").apply()
            } else {
                val json = JSONObject()
                val array = JSONArray()
                for (sku in purchaseList) {
                    array.put(sku)
                }
                json.put("purchaseList", array)
                // apply() writes to disk asynchronously, but it updates the in-memory preferences
                // at once, so a following loadPurchaseData in the same process sees the new list.
                preferences.edit().putString(PREF_KEY_PURCHASE_INFO, json.toString()).apply()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looked up on every access; Android returns the same SharedPreferences instance for a given
     * name within a process.
     */
    val preferences: SharedPreferences
        get() = contextLazy.value.getSharedPreferences(PREFS_BILLING_KEY, Context.MODE_PRIVATE)

    private const val PREFS_BILLING_KEY = "iap_sp"
    private const val PREF_KEY_PURCHASE_INFO = "purchase_data"

    fun cacheSkuDetails(newSkuDetailList: ArrayList<ProductDetails>) {
        for (details in newSkuDetailList) {
            val productId = details.productId
            val productType = details.productType
            // Any product type other than "inapp" takes the subscription path.
            val isInAppBilling = productType == "inapp"
            // subscriptions use the first paid pricing phase of the first offer
            val offerDetails = if (isInAppBilling) null else details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.find {
                it.priceAmountMicros != 0L
            }
            // For example, an in-app product without oneTimePurchaseOfferDetails, or a
            // subscription whose phases all cost 0, is cached with price "", 0 micros and currency
            // "".
            val formattedPrice = if (isInAppBilling) details.oneTimePurchaseOfferDetails?.formattedPrice ?: "" else offerDetails?.formattedPrice ?: ""
            val priceAmountMicros =
                if (isInAppBilling) details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L else offerDetails?.priceAmountMicros ?: 0L
            val priceCurrencyCode = if (isInAppBilling) details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "" else offerDetails?.priceCurrencyCode ?: ""
            val title = details.title
            val description = details.description
            // The raw ProductDetails is kept as the last argument beside the flattened fields.
            skuDetails[details.productId] = SkuDetail(
                    productId , productType , formattedPrice  , priceAmountMicros, priceCurrencyCode , title, description, details
            )
        }
    }
}
