package iap

/** Events of the FCM paywall page; the page sends none of its own. */
sealed interface InnerIapEvent

/** What the FCM paywall page asks its activity to do. */
sealed interface InnerIapEffect {
    data object ToClose : InnerIapEffect
    data object PurchaseClick : InnerIapEffect
    data object ToTerms : InnerIapEffect
    data object ToPrivacy : InnerIapEffect
    data object ToRestore : InnerIapEffect
}
