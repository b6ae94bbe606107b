package contract

/** Events of the guide's loading animation: Step(n) as its n-th stage begins. */
sealed interface LoadingEvent {
    data class Step(val step: Int) : LoadingEvent
}

/** What the loading animation asks its host to do; it asks nothing of its own. */
sealed interface LoadingEffect
