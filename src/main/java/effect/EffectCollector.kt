package effect

import android.content.Intent
import androidx.fragment.app.Fragment
import base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import prefs.SoundPrefs
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/** Plays each track that a music screen's view model hands on, through SoundService ([kind]: the caller's number). */
class EffectCollector(private val activity: BaseActivity, private val kind: Int) : FlowCollector<MixSoundModel> {
    /** For a page of the screen. */
    constructor(fragment: Fragment, kind: Int) : this(fragment.requireActivity() as BaseActivity, kind)

    override suspend fun emit(value: MixSoundModel) {
        activity.startService(Intent(activity, SoundService::class.java))
        activity.soundBinder?.playMix(value)
        value.isPlay = true
        SoundPrefs.lastMixId = value.mixSoundId.toLong()
    }
}
