/*
 * Copies each animated count into the ring and into the percent label.
 */
package app.guide

import android.animation.ValueAnimator
import android.widget.TextView
import app.alarm.SleepUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.CircularProgressView

/** Shows the progress page's count in its ring and its percent text. */
class ProgressUpdateListener(private val fragment: GuideProgressFragment, private val animator: ValueAnimator) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Once the fragment's view is gone, the animator is cancelled so it stops updating a view
        // that no longer exists.
        val view = fragment.view ?: return animator.cancel()
        // The animator must produce Int values; 42 sets the ring to 42 and the label to the
        // formatted 42 with "%".
        val value = animator.animatedValue as Int
        view.findViewById<CircularProgressView>(R.id.round_progress).progress = value
        view.findViewById<TextView>(R.id.TvProgress).text = SleepUtils.formatNumber(value) + "%"
    }
}
