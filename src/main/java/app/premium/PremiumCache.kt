package app.premium

/** What the app last learnt of the user's subscription: whether it is still in its free trial. */
object PremiumCache {
    var isFreeTrial: Boolean = false
}
