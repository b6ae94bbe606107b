/*
 * Drives a calendar layout's height from an integer ValueAnimator on every frame and fades the
 * layout as its height changes.
 */
package app.journal

import com.peppa.widget.calendarview.CalendarLayout

class CalendarHeightAnimatorListener(
    private val target: CalendarLayout,
    private val baseHeight: Int,
    private val limitHeight: Int
) : android.animation.ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        val animatedHeight = animation.animatedValue as Int
        // While shrinking, the view turns fully transparent below 500
        val value = if (baseHeight > limitHeight && animatedHeight < 500) 0 else animatedHeight

        val layoutParams = target.layoutParams.apply {
            this.height = animatedHeight
        }
        target.layoutParams = layoutParams
        // Alpha is height times 0.001, so a height of 800 gives 0.8, while 400 during a shrink
        // gives 0.
        target.alpha = (value * 0.001).toFloat()
    }
}
