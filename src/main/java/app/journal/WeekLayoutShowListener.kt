/*
 * Animation listener that clears isLoaded when the animation ends and puts the given layout back
 * to full opacity, undoing any fade left by the height animation.
 */
package app.journal

import android.animation.Animator
import com.peppa.widget.calendarview.CalendarLayout

class WeekLayoutShowListener(
    private val owner: JournalFragment,
    private val layout: CalendarLayout,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        owner.isLoaded = false
        layout.alpha = 1f
    }
}
