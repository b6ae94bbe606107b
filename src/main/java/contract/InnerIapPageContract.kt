package contract

/** Events of the inner paywall page; the page sends none of its own. */
sealed interface InnerIapPageEv

/** What the inner paywall page asks its activity to do. */
sealed interface InnerIapPageEffect {
    data object Close : InnerIapPageEffect
    /** The special-offer (buy) button. */
    data object SpecialOffer : InnerIapPageEffect
    data object OnTermsClick : InnerIapPageEffect
}
