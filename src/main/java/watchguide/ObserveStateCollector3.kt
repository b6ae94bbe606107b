package watchguide

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager

/**
 * The wearable guide's view model: its step (1 once the watch is linked or the guide moves on),
 * whether Fitbit's answer came back, and [g], which tells the screen that the guide is done.
 */
class ObserveStateCollector3(application: Application) : AndroidViewModel(application) {
    val step = MutableStateFlow(0)
    val fitbitReady = MutableStateFlow(true)
    val g = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun k(intent: GuideIntent) {
        when (intent) {
            is GuideIntent.ShowStep -> step.value = intent.step
            is GuideIntent.FitbitCallback -> viewModelScope.launch(Dispatchers.IO) {
                if (WatchAuthSyncManager.linkFitbit(intent.uri)) {
                    ObserveStateCollector2(getApplication(), this@ObserveStateCollector3).invoke(this)
                } else {
                    step.value = 1
                }
            }
            GuideIntent.FitbitNotReady -> fitbitReady.value = false
        }
    }

    /** The watch's nights are in: the guide is done. */
    fun done() {
        g.tryEmit(Unit)
    }
}
