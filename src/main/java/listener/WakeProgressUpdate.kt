package listener

import android.animation.ValueAnimator
import android.widget.ProgressBar
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

/** Fills the wake progress while the wake button is held. */
class WakeProgressUpdate(val activity: WakeUpActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<ProgressBar>(R.id.pb_wake_progress).progress = (animation.animatedValue as Float).toInt()
    }
}
