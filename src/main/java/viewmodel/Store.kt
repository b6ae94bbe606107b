package viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** Holds a screen's state; the screen collects it, its view model updates it. */
class Store<S>(initial: S) {
    private val flow = MutableStateFlow(initial)

    val state: StateFlow<S>
        get() = flow

    fun update(change: (S) -> S) = flow.update(change)
}
