/*
 * Suspend routine that restarts the saved wake-up sound. It stops the player and, only if getFlag
 * accepts the stored tag, plays the sound either from assets or from the downloaded file. It then
 * fades the volume in over 2000 ms, starting the animator on the main dispatcher.
 */
package app.listener

import android.animation.ValueAnimator
import app.settings.AppSettings2 as AppSettings
import app.settings.getFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity
import files.FileUtils

suspend fun wakeUpInitCoroutine(activity: WakeUpAnimationSettingActivity) {
    activity.player().stop()
    if (activity.getFlag(AppSettings.instance.languageTag)) {
        // When the stored tag equals the value StringDecoder.c returns here, the sound is read
        // from bundled assets. Otherwise the downloaded sound file for that tag is used.
        if (AppSettings.instance.languageTag == StringDecoder.c("", "")) {
            val player = activity.player()
            player.playAsset(activity, AppSettings.instance.languageTag)
            player.setVolume(activity.volume * 0.01f)
            activity.player().start()
        }
        else if (activity.getFlag(AppSettings.instance.languageTag)) {
            val player = activity.player()
            val path = FileUtils.getSoundFile(AppSettings.instance.languageTag).absolutePath
            player.playFile(
                activity, path
            )
            player.setVolume(activity.volume * 0.01f)
            activity.player().start()
        }
        // Fades the volume in from silence to the configured level
        val animator = ValueAnimator()
        // The fade runs from silence to the volume percentage, so a volume of 80 ends at 0.8f.
        animator.setFloatValues(0f, activity.volume * 0.01f)
        animator.duration = 2000
        // On each frame WakeUpVolumeListener writes the value to the MediaPlayer, which overrides
        // the setVolume calls made above.
        animator.addUpdateListener(WakeUpVolumeListener(activity))
        // ValueAnimator has to start on a Looper thread, so it is started on the main dispatcher
        // whatever context the caller runs in.
        withContext(Dispatchers.Main) {
            animator.start()
        }
    }

}
