package app.listener

import android.animation.ValueAnimator
import data.AppSettings
import data.SoundChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity
import utils.FileUtils

suspend fun wakeUpInitCoroutine(activity: WakeUpAnimationSettingActivity) {
    activity.player().stop()
    if (SoundChecker.getFlag(activity, AppSettings.instance.languageTag)) {
        if (AppSettings.instance.languageTag == a.a_2.c("", "")) {
            val player = activity.player()
            player.playAsset(activity, AppSettings.instance.languageTag)
            player.setVolume(activity.volume * 0.01f)
            activity.player().start()
        }
        else if (SoundChecker.getFlag(activity, AppSettings.instance.languageTag)) {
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
        animator.setFloatValues(0f, activity.volume * 0.01f)
        animator.duration = 2000
        animator.addUpdateListener(WakeUpVolumeListener(activity))
        withContext(Dispatchers.Main) {
            animator.start()
        }
    }

}
