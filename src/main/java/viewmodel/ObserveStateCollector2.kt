package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.AudioDatabaseHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel
import zalnoren.bratenia.cyritro.sleep.soundmix.vm.SoundmixesState

/**
 * The list of mixes: the user's own first, then the presets by type. g hands the activity what
 * it has to do: a mix to play, a mix to edit, or a name that was refused (NAME_REFUSED).
 */
class ObserveStateCollector2 : ViewModel() {
    val state = MutableStateFlow(SoundmixesState())
    val g = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    fun loadMixes(from: String) {
        viewModelScope.launch { reload() }
    }

    private suspend fun reload() {
        val app = SleepApplication.instance!!
        val own = TypeMixSoundModel(MixSoundModel.TYPE_CUSTOM, app.getString(R.string.my_mixes), AudioDatabaseHolder.mixes().toMutableList())
        state.update { it.copy(soundSections = listOf(own) + SoundCatalog.sections(app)) }
    }

    fun sendEvent(event: ObserveEvent) {
        when (event) {
            is ObserveEvent.SelectMix -> {
                GuideSettings.currentMixIndex = event.index
                state.update { it.copy(selectedIndex = event.index) }
            }
            ObserveEvent.Resume, ObserveEvent.Refresh -> viewModelScope.launch { reload() }
            is ObserveEvent.Rename -> viewModelScope.launch {
                if (!AudioDatabaseHolder.rename(event.mix.mixSoundId, event.name)) g.emit(NAME_REFUSED)
                reload()
            }
            is ObserveEvent.Edit -> g.tryEmit(event)
            is ObserveEvent.Delete -> viewModelScope.launch {
                AudioDatabaseHolder.delete(event.mix.mixSoundId)
                reload()
            }
        }
    }

    fun updatePlayingMix(mix: MixSoundModel?) = state.update { it.copy(mixModel = mix, enabled = mix?.isPlay == true) }

    /** Plays the mix. */
    fun install(mix: MixSoundModel) {
        g.tryEmit(mix)
    }

    companion object {
        const val NAME_REFUSED = "name refused"
    }
}
