package zalnoren.bratenia.cyritro.sleep.iap

import android.content.Context
import iap.IapManager

object IapConstants {
    const val SKU_YEAR = "zalnoren.bratenia.pro.year"
    const val SKU_MONTH = "zalnoren.bratenia.pro.month"
    const val SKU_QUARTER = "zalnoren.bratenia.pro.quarter"
    const val SKU_REMOVE_ADS = "zalnoren.bratenia.cyritro.sleep.removeads"

    private var purchasedFlag = false

    /** Premium is owned: a purchase that the store recorded, or one that a paywall has just made. */
    var isPurchased: Boolean
        get() = purchasedFlag || IapManager.isPurchased()
        set(value) {
            purchasedFlag = value
        }

    /** The same flag as isPurchased, under the name that the statistics test screen gives it. */
    val isPro: Boolean get() = isPurchased

    /** The remote configuration may let the guide skip its paywall; none reaches the app here. */
    val skipIap = false

    /** The same flag as isPurchased, under the name that the FCM paywall gives it. */
    var enabled: Boolean
        get() = isPurchased
        set(value) {
            isPurchased = value
        }

    /** Sets up billing: registers the products and asks the store for details and purchases. */
    fun init(context: Context, listener: app.listener.PurchaseListener?) {
        IapManager.prepare()
        IapManager.queryPurchases(context, listener)
    }

    /** The same flag as isPurchased, as the sound mixes' state reads it. */
    val premium: Boolean
        get() = isPurchased

    /** Whether the paid features are on. */
    @JvmStatic
    fun isPremium(): Boolean = isPurchased

    /** Whether an alarm is set under the given title. */
    @JvmStatic
    fun isAlarmSet(title: String): Boolean = title.isNotEmpty()

    /** Premium is on, as the notification route reads it: a paywall link is not opened again then. */
    val isActive: Boolean
        get() = isPurchased

    /** The yearly subscription is owned. */
    val isUserSubsYear: Boolean
        get() = app.billing.PurchaseStore.loadPurchaseData().getPurchaseList().contains(SKU_YEAR)

    /** Health Connect asks why the app reads sleep: the watch sync FAQ tells it. */
    fun showPermissionRationale(activity: android.app.Activity) {
        activity.startActivity(
            android.content.Intent(activity, zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSyncFaqActivity::class.java)
                .putExtra(zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSyncFaqActivity.extraKey,
                    zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource.SAMSUNG_HEALTH_CONNECT.ordinal)
        )
    }
}
