/*
 * Animation listener that hides the month calendar layout when the animation ends. It also clears
 * isLoaded so the scroll listener can collapse the calendar again.
 */
package app.journal

import android.view.View
import com.peppa.widget.calendarview.CalendarLayout
import zalnoren.bratenia.cyritro.sleep.R

class MonthLayoutHideListener(
    private val owner: JournalFragment,
) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}
    override fun onAnimationCancel(animation: android.animation.Animator) {}
    override fun onAnimationRepeat(animation: android.animation.Animator) {}
    override fun onAnimationEnd(animation: android.animation.Animator) {
        // The nullable view is used, so an animation ending after the view is gone skips the
        // lookup.
        owner.view?.findViewById<CalendarLayout>(R.id.calendarMonthLayout)?.let {
            it.visibility = View.GONE
        }
        owner.isLoaded = false
    }
}
