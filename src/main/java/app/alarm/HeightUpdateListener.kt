package app.alarm

import android.animation.ValueAnimator
import android.widget.LinearLayout

/** Sets the layout's height to the animator's value. */
class HeightUpdateListener(val layout: LinearLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layout.layoutParams = layout.layoutParams.apply { height = animation.animatedValue as Int }
    }
}
