/*
 * Turns the caller's picked sounds into the presenter's current mix. On the first call for a new
 * mix it builds a fresh MixSoundModel; after that it swaps the sound list into the mix already
 * shown. An empty sound list leaves everything untouched.
 */
package app.sleep.customsound

import android.content.Context
import app.alarm.AppUtils
import strings.StringDecoder
import app.valtavan.AudioDatabaseHolder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class DealCurrSelectMusicLambda(
    private val soundList: MutableList<SoundModel>,
    private val viewModel: MixSoundPresenter,
    private val context: Context?,
) {
    fun invoke() {
        if (AppUtils.isNotEmpty(soundList)) {
            if (viewModel.isNewMix) {
                val temp2: MixSoundModel = MixSoundModel()
                var curMaxId: Int = MixSoundPresenter.maxMixSoundId()
                // Ids for new mixes start above 200: a largest id of 50 gives 201, while a largest
                // id of 210 gives 211.
                if (curMaxId <= 83) curMaxId = 200
                val str = context?.getString(R.string.new_mix_1) ?: StringDecoder.decode("", "")
                temp2.name = AudioDatabaseHolder.generateMixName(str!!)
                temp2.mixSoundId = curMaxId + 1
                temp2.level = 1
                temp2.state = 1
                temp2.newCreate = true
                temp2.soundList = soundList
                viewModel.currentMixLiveData.j(temp2)
                // Clearing the flag makes later calls edit this mix instead of creating another
                // one.
                viewModel.isNewMix = false
            } else {
                var currMix = viewModel.currentMixLiveData.d()
                if (currMix == null) currMix = viewModel.lastMixLiveData.d()
                if (currMix != null) {
                    currMix.soundList = soundList
                    viewModel.currentMixLiveData.j(currMix)
                }
            }
        }
    }
}
