package zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.settings.AppSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog

/** The sound player's rows: getRecentModel builds the "recent" row. */
class SleepSoundViewModel : ViewModel() {

    /** The mix played last, as the recent row; null when no such mix is known. */
    fun getRecentModel(context: Context): TypeMixSoundModel? {
        val playingId = AppSettings.getPlayingMixSoundId()
        val mixes = SoundCatalog.loadMixSoundModels(context).filter { it.mixSoundId == playingId }
        if (mixes.isEmpty()) return null
        return TypeMixSoundModel(MixSoundModel.TYPE_RECENT, context.getString(R.string.recent), mixes.toMutableList())
    }
}
