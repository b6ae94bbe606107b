package actions

import android.app.Activity
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.activity.MeditationDetailActivity

/** Opens a meditation of the music list on its own page ([kind]: the caller's number). */
class ActivityAction(private val activity: Activity, private val kind: Int) : (MixSoundModel) -> Unit {
    override fun invoke(item: MixSoundModel) = MeditationDetailActivity.start(activity, item.mixSoundId.toLong())
}
