package contract

/** What the IAP paywalls' cards and switches report to their view model. */
sealed interface IapEvent {
    /** A v1 card was tapped; page is the card's index in the state's cardList. */
    data class CardClick(val page: Int) : IapEvent

    /** A v2 plan card was tapped; months is the plan's length: 1, 3 or 12. */
    data class PlanClick(val months: Int) : IapEvent

    /** The v2 free-trial switch was flipped. */
    data class TrialChecked(val checked: Boolean) : IapEvent

    /** The header pager (v1 cards, v2 header) has reached the page of the state's progressValue. */
    data object DefalutPlanProgressChange : IapEvent

    /** A v2 header card was tapped while the pager stood on page. */
    data class CalendarClicked(val page: Int, val isDefaultPlan: Boolean) : IapEvent

    /** The close button: the paywall is left as by its back key. */
    data object Dismiss : IapEvent

    /** Asks the store for the prices again. */
    data object Retry : IapEvent

    /** The buy button: the chosen plan is bought. */
    data object Subscribe : IapEvent

    /** The trial switch, like TrialChecked. */
    data class Toggle(val checked: Boolean) : IapEvent
}

/** What the IAP paywalls ask their activity to do. */
sealed interface IapEffect {
    data object Close : IapEffect
    data object Restore : IapEffect

    /** The buy button. */
    data object Continue : IapEffect

    /** Opens the terms (true) or the privacy policy (false). */
    data class OpenWeb(val isTerms: Boolean) : IapEffect
}
