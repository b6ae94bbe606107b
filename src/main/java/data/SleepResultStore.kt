package data

import kotlinx.coroutines.flow.MutableSharedFlow

/** The option last chosen in the sleep-day debug screen's goal dialog, for whoever watches it. */
object SleepResultStore {
    val selectedOption = MutableSharedFlow<Int>(replay = 1)
}
