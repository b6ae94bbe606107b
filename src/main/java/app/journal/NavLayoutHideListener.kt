/*
 * Animation listener that hides the calendar navigation row once the animation finishes; its other
 * callbacks do nothing.
 */
package app.journal

import android.view.View
import android.widget.LinearLayout
import zalnoren.bratenia.cyritro.sleep.R

class NavLayoutHideListener(
    private val owner: JournalFragment,
) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}
    override fun onAnimationCancel(animation: android.animation.Animator) {}
    override fun onAnimationRepeat(animation: android.animation.Animator) {}
    override fun onAnimationEnd(animation: android.animation.Animator) {
        // Reading the nullable view instead of requireView means a late animation end does not
        // throw.
        owner.view?.findViewById<LinearLayout>(R.id.calendarNavLayout)?.let {
            it.visibility = View.GONE
        }
    }
}
