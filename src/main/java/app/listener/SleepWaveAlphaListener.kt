/*
 * Animator update listener for the sleep screen: on each frame it sets the darkening layer's alpha
 * to the animated Float and turns on the wave line view's outAlpha flag.
 */
package app.listener

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.widget.WaveLineView

class SleepWaveAlphaListener(private val activity: SleepActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must be set up with float values, because any other value type makes this
        // cast throw.
        val value = animation.animatedValue as Float
        val context = activity
        context.findViewById<RelativeLayout>(R.id.rl_screen_darken).alpha = value
        // The flag is written only while it is still false, so later frames leave it unchanged.
        if (!context.findViewById<WaveLineView>(R.id.voicLine).outAlpha) {
            context.findViewById<WaveLineView>(R.id.voicLine).outAlpha = true
        }
    }
}
