package observer

import android.content.Intent
import android.widget.Toast
import base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import settings.GuideSettings
import viewmodel.ObserveEvent
import viewmodel.ObserveStateCollector2
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/** Does in [activity] what its view model asks (kind 8: the list of mixes). */
class ObserveStateCollector1(private val activity: BaseActivity, private val kind: Int) : FlowCollector<Any> {
    /** SoundMixesActivity reads the mixes again when a screen it opened with this code returns. */
    private val REQUEST_EDIT = 241

    override suspend fun emit(value: Any) {
        when {
            value is MixSoundModel -> {
                activity.startService(Intent(activity, SoundService::class.java))
                val binder = activity.soundBinder ?: return
                binder.playMix(MixSoundModel(value).apply { isPlay = true })
                binder.service.selectedIndex = GuideSettings.currentMixIndex
                activity.syncState()
            }
            value is ObserveEvent.Edit -> CustomSoundActivity.start(activity, value.mix.mixSoundId, REQUEST_EDIT)
            value == ObserveStateCollector2.NAME_REFUSED ->
                Toast.makeText(activity, R.string.mix_name_refused, Toast.LENGTH_SHORT).show()
        }
    }
}
