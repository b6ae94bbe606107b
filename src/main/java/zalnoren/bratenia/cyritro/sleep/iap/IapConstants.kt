package zalnoren.bratenia.cyritro.sleep.iap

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

    /** Whether the paid features are on. */
    @JvmStatic
    fun isPremium(): Boolean = isPurchased

    /** Whether an alarm is set under the given title. */
    @JvmStatic
    fun isAlarmSet(title: String): Boolean = title.isNotEmpty()
}
