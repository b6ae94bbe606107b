/*
 * Works out two change flags for the mix editor and hands them as a pair to revisePairLiveData.
 * The first flag compares the presenter's selectedSounds with soundList. The second compares
 * soundList with the stored copy of the same mix, loaded through SleepJsonHelper.
 */
package app.sleep.customsound

import app.alarm.SleepJsonHelper
import logging.Logger
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class JudgeIsReviseLambda(
    private val viewModel: MixSoundPresenter,
    private val soundList: MutableList<SoundModel>,
    private val mixModel: MixSoundModel?,
) {
    fun invoke() {
        //case1: the selected sounds differ from the current list
        var case1 = false
        // A size mismatch alone counts as changed. With equal sizes, every selected sound must
        // find an entry in soundList with the same soundId and volume.
        if (viewModel.selectedSounds.size != soundList.size) case1 = true
        else {
            var isSame = true
            try {
                for (soundModel in viewModel.selectedSounds) {
                    val temp =
                        soundList.firstOrNull { it -> soundModel.soundId == it.soundId && soundModel.volume == it.volume }
                    if (temp == null) isSame = false
                }
            } catch (e: Exception) {
            }
            case1 = !isSame
        }
        //case2: the current list differs from the saved mix
        var case2 = false
        // Mixes at level 1 skip the stored comparison, so case2 stays false for them.
        if (1 == mixModel?.level) {
        } else {
            val itemId = mixModel?.mixSoundId ?: -1
            val temp = SleepJsonHelper.loadMixSoundModels(
                com.bumptech.glide.e_2.appContext(), StringDecoder.decode("", "")
            ).firstOrNull { itemId == it.mixSoundId }
            val tempSounds = temp?.soundList
            // If no stored mix has this id, case2 stays false.
            if (tempSounds != null) {
                if (soundList.size == tempSounds.size) {
                    var hasError = false
                    for (i in soundList.indices) {
                        val soundTemp = soundList[i]
                        val tempItem =
                            tempSounds.firstOrNull { soundTemp.fileName == it.fileName }
                        // Stored entries are matched by fileName rather than soundId, and the
                        // first missing file or volume difference stops the loop.
                        if (tempItem == null || tempItem.volume != soundTemp.volume) hasError = true
                        if (hasError) break
                    }
                    case2 = hasError
                } else {
                    Logger.tag(StringDecoder.decode("", "")).warn(StringDecoder.decode("", ""))
                    case2 = true
                }
            }
        }
        Logger.tag(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", "") + case1 + StringDecoder.decode("", "") + case2)
        viewModel.revisePairLiveData.j(Pair(case1, case2))
    }
}
