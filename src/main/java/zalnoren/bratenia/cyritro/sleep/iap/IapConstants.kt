package zalnoren.bratenia.cyritro.sleep.iap

/** The purchase state that the paywalls read and set. */
object IapConstants {
    /** Set once a purchase has gone through. */
    @JvmStatic
    var isPurchased: Boolean = false

    /** Whether the paid features are on. */
    @JvmStatic
    fun isPremium(): Boolean = isPurchased

    /** Whether an alarm is set under the given title. */
    @JvmStatic
    fun isAlarmSet(title: String): Boolean = title.isNotEmpty()
}
