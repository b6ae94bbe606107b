/*
 * Applies a new name and sound list to a mix and saves it through the presenter. It then records
 * the mix id in AppSettings2 and hands it to mixIdLiveData.
 */
package app.sleep.customsound

import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class InsertCustomDataLambda(
    private val mixModel: MixSoundModel?,
    private val nameSequence: CharSequence,
    private val soundList: List<SoundModel>,
    private val viewModel: MixSoundPresenter,
) {
    suspend fun invoke() {
        mixModel?.name = nameSequence.toString()
        mixModel?.soundList = soundList
        viewModel.saveCustomData(mixModel, false)
        //刷新
        var settings = AppSettings2
        // The id is put in front of the stored comma-separated list, so id 205 ahead of "201"
        // yields "205,201".
        settings.setDisplayName(mixModel?.mixSoundId.toString() + ',' + settings.getDisplayName())
        val index = mixModel?.mixSoundId ?: -1
        settings.setStartPage(index)
        viewModel.mixIdLiveData.j(mixModel?.mixSoundId ?: 0)
    }
}
