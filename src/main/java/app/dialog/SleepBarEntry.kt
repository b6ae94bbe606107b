package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Ends the turn of the "can't find the problem" arrow: the arrow's selected state flips, so the next tap turns it back. */
class SleepBarEntry(private val dialog: MicDisabledTipDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val arrow = dialog.binding.ivFindProblem
        arrow.isSelected = !arrow.isSelected
    }
}
