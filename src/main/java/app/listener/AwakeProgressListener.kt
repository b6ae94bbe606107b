/*
 * Mirrors a float ValueAnimator onto SleepActivity's awake progress bar, and switches the awake
 * time text to a fixed color once progress passes 50.
 */
package app.listener

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity

internal class AwakeProgressListener(private val activity: SleepActivity)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = (animation.animatedValue as Float).toInt()
        (activity.findCachedViewById(R.id.sleep_awake_progressbar) as ProgressBar).progress = progress
        // The check reads the bar's stored progress after truncation: 50.9 becomes 50 and leaves
        // the color alone, while 51.2 becomes 51 and recolors. The color comparison skips repeat
        // setTextColor calls.
        if ((activity.findCachedViewById(R.id.sleep_awake_progressbar) as ProgressBar).progress > 50
            && (activity.findCachedViewById(R.id.sleep_awake_time) as TextView).currentTextColor != -16777216
        ) {
            (activity.findCachedViewById(R.id.sleep_awake_time) as TextView).setTextColor(-16777216)
        }
    }
}
