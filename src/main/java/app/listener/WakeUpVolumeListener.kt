/*
 * Animator update listener that sets both channels of the wake-up player's MediaPlayer to each
 * animated Float. wakeUpInitCoroutine uses it for the volume fade-in.
 */
package app.listener

import android.animation.ValueAnimator
import android.media.MediaPlayer
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity

class WakeUpVolumeListener(private val activity: WakeUpAnimationSettingActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        val player = activity.player()
        // Any Throwable from getting or adjusting the MediaPlayer is swallowed, so that frame is
        // skipped. A null MediaPlayer is skipped as well.
        try {
            val mediaPlayer: MediaPlayer? = player.mediaPlayer()
            mediaPlayer?.setVolume(animatedValue, animatedValue)
        } catch (e: Throwable) {
        }
    }
}
