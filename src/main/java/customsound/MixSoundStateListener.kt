/*
 * Dispatches an integer action code from the mix screen. Code 3 toggles playback using the shared
 * playing flag, 2 opens the sleep timer and 1 shows the mix detail. Any other code does nothing.
 */
package customsound

import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.internal.Ref
import logging.Logger
import app.settings.AppSettings2 as AppSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import strings.StringDecoder

class MixSoundStateListener(private val activity: CustomSoundActivity, private val playing: Ref.BooleanRef) : Function1<Int, Unit> {
    override fun invoke(state: Int) {
        when (state) {
            3 -> {
                // While playing, this stops the service, copies pageSize into its timer, deselects
                // the play icon and clears the dirty flag.
                if (playing.element) {
                    activity.soundBinder?.forceStop()

                    activity.soundBinder?.service?.timerSeconds = AppSettings.pageSize

                    (activity.findCachedViewById(R.id.iv_play_state) as AppCompatImageView).isSelected = false
                    activity.dirty = false
                    activity.setPlaying(false)
                    // Unless verbose is set, lastSelectedTab and pageSize reset to 0 once pageSize
                    // has been copied into the timer.
                    if (!AppSettings.verbose) {
                        AppSettings.lastSelectedTab = 0
                        AppSettings.pageSize = 0
                    }
                } else {
                    // Starting only updates the activity, and the playing ref is not changed here.
                    activity.setPlaying(true)
                    Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
                }
            }
            2 -> {
                activity.showSleepTimer()
            }
            1 -> CustomSoundActivity.showMixDetail(activity)
        }
    }
}
