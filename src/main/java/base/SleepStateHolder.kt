package base

import kotlinx.coroutines.flow.MutableStateFlow

/** Shared sleep-session state: stopRequested turns true when the running session is to be stopped. */
object SleepStateHolder {
    val stopRequested = MutableStateFlow(false)
}
