package contract

/** What the IAP v1 paywall's cards report to its view model. */
sealed interface IapEvent {
    /** A plan card was tapped; page is the card's index in the state's cardList. */
    data class CardClick(val page: Int) : IapEvent
}

/** What the IAP v1 paywall asks its activity to do. */
sealed interface IapEffect {
    data object Close : IapEffect
    data object Restore : IapEffect
    data object Continue : IapEffect

    /** Opens the terms (true) or the privacy policy (false). */
    data class OpenWeb(val isTerms: Boolean) : IapEffect
}
