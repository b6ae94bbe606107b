package viewmodel

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

/** What the list of mixes (SoundMixesActivity) asks of its view model. */
sealed class ObserveEvent {
    /** The mix at index plays (-1: none). */
    data class SelectMix(val index: Int) : ObserveEvent()

    /** The screen is back: the list is read again. */
    object Resume : ObserveEvent()

    /** The mixes changed elsewhere: the list is read again. */
    object Refresh : ObserveEvent()

    data class Rename(val mix: MixSoundModel, val name: String) : ObserveEvent()

    data class Delete(val mix: MixSoundModel) : ObserveEvent()

    /** The mix opens in the mix editor. */
    data class Edit(val mix: MixSoundModel) : ObserveEvent()
}
