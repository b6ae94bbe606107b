package viewmodel

import actions.UiAction
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** The Y1 welcome screen: g carries what the screen asks of its activity (1: go on to the guide). */
class WelcomeViewModel : ViewModel() {
    val g = MutableSharedFlow<UiAction>(extraBufferCapacity = 1)

    fun start() {
        g.tryEmit(UiAction(1))
    }
}
