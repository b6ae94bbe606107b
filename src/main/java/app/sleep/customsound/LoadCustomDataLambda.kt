/*
 * Rebuilds the presenter's sound catalogue and a list of category mixes, then delivers that list
 * on the main thread. soundModels is cleared before the reload, so repeated calls don't stack
 * duplicate entries. Each category id gets a MixSoundModel holding a localized title and the
 * result of buildSoundList for that id. LoadCustomDataCallback runs last, inside Dispatchers.Main,
 * and passes the same list to mixListLiveData and then to the caller's callback.
 */
package app.sleep.customsound

import android.content.Context
import app.alarm.SleepJsonHelper
import ads.core.ConsentStatus
import strings.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class LoadCustomDataLambda(
    private val viewModel: MixSoundPresenter,
    private val context: Context,
    private val callback: (List<MixSoundModel>) -> Unit,
) {
    suspend fun invoke() {
        viewModel.soundModels.clear()
        val tempList = SleepJsonHelper.loadSoundModels(context)
        viewModel.soundModels.addAll(tempList)
        val modelList = ArrayList<MixSoundModel>()
        // Category 8 is added first and is the only one built with true as buildSoundList's second
        // argument, so it leads the list ahead of ids 1 to 7.
        val model8 = MixSoundModel(
            8,
            context.getString(R.string.exe_all) ?: StringDecoder.decode("", ""),
            viewModel.buildSoundList(8, true)
        )
        modelList.add(model8)
        val model1 = MixSoundModel(
            1,
            context.getString(R.string.mix_sound_type_rain) ?: StringDecoder.decode("", ""),
            viewModel.buildSoundList(1, false)
        )
        modelList.add(model1)
        val model2 = MixSoundModel(
            2,
            context.getString(R.string.nature) ?: StringDecoder.decode("", ""),
            viewModel.buildSoundList(2, false)
        )
        modelList.add(model2)
        val model3 = MixSoundModel(
            3,
            context.getString(R.string.sound_name_melody) ?: StringDecoder.decode("", ""),
            viewModel.buildSoundList(3, false)
        )
        modelList.add(model3)
        val model4 = MixSoundModel(
            4,
            context.getString(R.string.animals) ?: StringDecoder.decode("", ""),
            viewModel.buildSoundList(4, false)
        )
        modelList.add(model4)
        val model5 = MixSoundModel(
            5,
            context.getString(R.string.mix_sound_name_city_life) ?: StringDecoder.decode("", ""),
            viewModel.buildSoundList(5, false)
        )
        modelList.add(model5)
        val model6 =
            MixSoundModel(6, context.getString(R.string.amsr), viewModel.buildSoundList(6, false))
        modelList.add(model6)
        val model7 = MixSoundModel(
            7,
            context.getString(R.string.sound_name_meditation) ?: StringDecoder.decode("", ""),
            viewModel.buildSoundList(7, false)
        )
        modelList.add(model7)
        // Category 9 is appended last only when ConsentStatus.isAllowed() returns false; otherwise
        // the list ends at id 7 with eight entries.
        if (!ConsentStatus.isAllowed()) {
            val model9 = MixSoundModel(
                9,
                context.getString(R.string.sound_name_brainwave) ?: StringDecoder.decode("", ""),
                viewModel.buildSoundList(9, false)
            )
            modelList.add(model9)
        }
        // Delivery runs on the main dispatcher so the callback may touch the UI; the loading above
        // runs on whatever dispatcher called invoke.
        withContext(Dispatchers.Main) {
            LoadCustomDataCallback(viewModel, modelList,callback).invoke()
        }
    }

    class LoadCustomDataCallback(
        private val viewModel: MixSoundPresenter,
        private val list: ArrayList<MixSoundModel>,
        private val callback: (List<MixSoundModel>) -> Unit,
    ) {
        fun invoke() {
            viewModel.mixListLiveData.i(list)
            callback.invoke(list)
        }
    }
}
