package reducers

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioItemState

/** Shows a copy of the service's current track as the one playing in the music list ([kind]: the caller's number). */
class StateReducer(private val current: MixSoundModel?, private val kind: Int) : (AudioItemState) -> AudioItemState {
    override fun invoke(state: AudioItemState) =
        state.copy(currentPlayMusic = current?.let { MixSoundModel(it).apply { isPlay = it.isPlay } })
}
