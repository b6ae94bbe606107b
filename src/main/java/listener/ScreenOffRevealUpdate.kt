package listener

import android.animation.ValueAnimator
import android.view.View
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

/** Fades the dark screen cover in. */
class ScreenOffRevealUpdate(val activity: WakeUpActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<View>(R.id.view_screen_off).alpha = animation.animatedValue as Float
    }
}
