package reducer

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioItemState

/** The list's state with [model] as the track playing (null: none) ([kind]: the caller's number). */
class MixModelUpdate(private val model: MixSoundModel?, private val kind: Int) : (AudioItemState) -> AudioItemState {
    override fun invoke(state: AudioItemState) = state.copy(currentPlayMusic = model?.let { MixSoundModel(it) })
}
