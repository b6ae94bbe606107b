/*
 * Seeds the selection with the presenter's first sound model, adding it to soundList and handing
 * it to soundLiveData; when no models are loaded, nothing happens.
 */
package app.sleep.customsound

import app.alarm.AppUtils
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class InitCreateNewDataLambda(
    private val viewModel: MixSoundPresenter,
    private val soundList: MutableList<SoundModel>,
) {
    fun invoke() {
        if (AppUtils.isNotEmpty(viewModel.soundModels)) {
            val temp = viewModel.soundModels[0]
            soundList.add(temp)
            viewModel.soundLiveData.j(temp)
        }
    }
}
