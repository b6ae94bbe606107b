package qualityvm

import actions.UiAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.statistics.vm.SleepQualityState

/**
 * The quality page's state (e.a), loaded by SleepQualityLoadTask from the night that the page
 * was opened for, and the one-off effects (g) that the page acts on: the UiAction codes it is sent.
 */
class SleepQualityViewModel : ViewModel() {
    class Store(initial: SleepQualityState) {
        val a = MutableStateFlow(initial)
    }

    val e = Store(SleepQualityState(reminderSet = false))

    val g = MutableSharedFlow<UiAction>(extraBufferCapacity = 4)

    /** The night last loaded, so that refresh() reads it again. */
    var shown = false
    var timestamp = -1L

    fun h(action: UiAction) {
        g.tryEmit(action)
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO, block = SleepQualityLoadTask(this, shown, timestamp, null))
    }
}
