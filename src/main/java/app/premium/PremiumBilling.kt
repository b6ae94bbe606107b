/*
 * Holds premium state and the billing entry points. adRemoved starts from ConfigPrefs.pendingFlag
 * and is assigned by DelegatingPurchaseListener. checkSupportFeature connects BillingManager and
 * routes the result through SupportCheckCallback. getPremiumPrice reads the cached yearly price
 * from PurchaseStore.skuDetails.
 */
package app.premium

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.billing.PurchaseStore
import app.settings.ConfigPrefs
import app.iap.BillingManager
import app.iap.BillingSetupCallback
import iap.IapManager
import zalnoren.bratenia.cyritro.sleep.R

object PremiumBilling {

    /**
     * 是否购买去除广告
     */
    var adRemoved: Boolean = ConfigPrefs.pendingFlag
        set(value) {
            // Every assignment is written through to ConfigPrefs.pendingFlag. Setting true also
            // sets ConfigPrefs.reminderFlag, while setting false leaves reminderFlag unchanged.
            field = value
            ConfigPrefs.pendingFlag = value
            if (value) {
                ConfigPrefs.reminderFlag = true
            }
        }

    /** Whether the user owns premium now, as the purchase store last recorded. */
    val isPremium: Boolean get() = IapManager.isPurchased()

    /** Whether the user has owned premium; the purchase store keeps only what is owned now. */
    fun isHadPremium(): Boolean = isPremium

    /**
     * 检测是否支持功能
     */
    fun checkSupportFeature(
        activity: Activity,
        callback: ((Boolean) -> Unit),
        silent: Boolean
    ) {
        val billing = BillingManager.getInstance()
        // Calls from several threads start their connections on the shared BillingManager instance
        // one at a time.
        synchronized(billing) {
            val appContext = activity.applicationContext
            val checkTag = "checkSupportFeature:fff"
            // The log call receives the application context rather than the activity.
            BillingManager.log(appContext, checkTag)
            billing.startConnection(
                appContext,
                BillingSetupCallback(
                    billing,
                    SupportCheckCallback(activity, callback, silent),
                    appContext
                )
            )
        }
    }

    fun getPremiumPrice(context: Context): String {
        val defaultPrice = context.resources.getString(R.string.premium_default_price_year)
        val product = PurchaseStore.skuDetails["zalnoren.bratenia.pro.year"]?.price ?: defaultPrice
        // Falls back to the default in two cases: when no detail is cached for the yearly id, and
        // when the cached price is an empty string.
        return if (TextUtils.isEmpty(product)) {
            defaultPrice
        } else {
            product
        }
    }

}
