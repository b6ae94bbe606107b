/*
 * Holds one meditation page's state and emits its track for playing. initData replaces the whole
 * state from the catalogue. k then rereads the purchase flag, or on Play rebuilds the play model
 * from the stored recordId and emits it for the host. Play needs initData first: before that, or
 * after an unknown id, recordId is null and Play does nothing.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/** One meditation: its title and length, and playing it. */
class MeditationDetailVm(application: Application) : AndroidViewModel(application) {
    private val state = MutableStateFlow(MeditationDetailState())
    val e: StateFlow<MeditationDetailState> = state

    private val toPlay = MutableSharedFlow<MixSoundModel>(extraBufferCapacity = 8)
    /** The meditation to play, for the page's host. */
    val g: Flow<MixSoundModel> = toPlay

    /** Shows the meditation of that id; an unknown id leaves the page empty and its play button off. */
    fun initData(id: Long) {
        // takeIf rejects tracks of other types: id 101 is music, so it yields null just as an
        // unknown id 999 does.
        val track = MusicTracks.track(id)?.takeIf { it.typeKey == MusicTracks.MEDITATION }
        // A new state rather than copy, so fields of an earlier meditation do not survive; id 301
        // gives duration 600.
        state.value = MeditationDetailState(
            recordId = track?.id,
            title = track?.let { getApplication<Application>().getString(it.nameRes) },
            duration = track?.seconds?.toLong() ?: 0L,
            checked = IapConstants.isPurchased,
            enabled = track != null,
        )
    }

    fun k(action: MeditationDetailAction) {
        when (action) {
            is MeditationDetailAction.Refresh -> state.value = state.value.copy(checked = IapConstants.isPurchased)
            is MeditationDetailAction.Play -> {
                // Looked up again by id; the return leaves k without emitting.
                val track = state.value.recordId?.let { MusicTracks.track(it) } ?: return
                // With no collector on the flow the model is dropped.
                viewModelScope.launch { toPlay.emit(MusicTracks.model(getApplication(), track)) }
            }
        }
    }
}
