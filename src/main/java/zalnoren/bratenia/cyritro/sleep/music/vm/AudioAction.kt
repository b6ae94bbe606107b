package zalnoren.bratenia.cyritro.sleep.music.vm

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

/** What the music list asks of its view model. */
sealed class AudioAction {
    /** Premium may have been bought: the list reads the subscription again. */
    object ShowDialog : AudioAction()
    class UpdateMixSound(val mix: MixSoundModel) : AudioAction()
    /** The track at this place is the one playing; -1: none. */
    class SelectSound(val index: Int) : AudioAction()
    class SelectTab(val typeKey: String) : AudioAction()
    class Play(val item: MixSoundModel) : AudioAction()
    /** What plays started or stopped: the list reads its tracks again. */
    object PlayingChanged : AudioAction()
    class ToggleFavorite(val item: MixSoundModel) : AudioAction()
}
