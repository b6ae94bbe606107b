/*
 * A callback that stores a new mix sound list on SleepSoundActivity and redraws the list. A null
 * list keeps the current one but still refreshes, and refresh failures are silently dropped.
 */
package app.listener

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel

internal class SoundListUpdater(private val activity: SleepSoundActivity)
    : Function1<MutableList<TypeMixSoundModel>?, Unit> {

    override fun invoke(list: MutableList<TypeMixSoundModel>?) {
        if (list != null) {
            activity.mixSounds = list
        }
        try {
            SleepSoundActivity.refreshSoundList(activity)
        } catch (e: Exception) {
            return
        }
    }
}
