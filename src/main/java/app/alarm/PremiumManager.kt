package app.alarm

/** Whether the app offers premium (its paywall guides) at all. */
object PremiumManager {
    fun isEnabled(): Boolean = true
}
