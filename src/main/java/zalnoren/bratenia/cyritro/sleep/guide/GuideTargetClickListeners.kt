/*
 * Click handlers for the guide's answer tiles. toggle keeps a list of tile ids for many-answer
 * steps, and choose unmarks every sibling tile and leaves just one id for single-answer steps.
 * Each listener then tells its fragment, except Guide3ClickListener. Step 5's animator listeners
 * drive its count-up and move the guide on when it ends.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import base.GuideHost
import format.FloatFormatter
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** Adds a tile to a many-answer step's answers, or takes it out again. */
private fun toggle(view: GuideTargetView, selectedIds: MutableList<Int>) {
    // The list is keyed by view id, so a tile appears in it at most once; remove takes the id as
    // an element, not as an index.
    if (selectedIds.contains(view.id)) {
        selectedIds.remove(view.id)
        view.setSelect(false)
    } else {
        selectedIds.add(view.id)
        view.setSelect(true)
    }
}

/** Makes a tile the one answer of a single-answer step. */
private fun choose(view: GuideTargetView, selectedIds: MutableList<Int>) {
    (view.parent as? android.view.ViewGroup)?.let { parent ->
        for (i in 0 until parent.childCount) (parent.getChildAt(i) as? GuideTargetView)?.setSelect(false)
    }
    // Only tiles with this tile's parent were unmarked above, but the whole list is emptied, so it
    // ends holding exactly this id.
    selectedIds.clear()
    selectedIds.add(view.id)
    view.setSelect(true)
}

class GuideTargetClickListener(val view: GuideTargetView, val fragment: Guide1ABFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        toggle(view, fragment.selectedIds)
        fragment.sendSelectedIds()
    }
}

class Guide2TargetClickListener(val view: GuideTargetView, val fragment: Guide2ABFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        toggle(view, fragment.selectedIds)
        fragment.sendSelection()
    }
}

class Guide3TargetClickListener(val view: GuideTargetView, val fragment: Guide3ABFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        choose(view, fragment.selectedIds)
        fragment.sendSelection()
    }
}

/**
 * Toggles only; this step is not told of the change.
 */
class Guide3ClickListener(val view: GuideTargetView, val fragment: Guide3Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        toggle(view, fragment.selectedIds)
    }
}

/**
 * A single answer moves the step on straight away through jumpNext.
 */
class Guide4ClickListener(val view: GuideTargetView, val fragment: Guide4ABFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        choose(view, fragment.selectedIds)
        fragment.jumpNext()
    }
}

/** Step 5's count-up: the number and the ring follow the animated value. */
class Guide5AnimatorUpdateListener(val fragment: Guide5Fragment, val animator: ValueAnimator) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Updates can still arrive after the view is gone, and binding is not touched then.
        if (!fragment.isAdded || fragment.view == null) return
        // The cast needs an int animator; a float animator would fail here.
        val value = animator.animatedValue as Int
        fragment.binding.tvProgress.text = FloatFormatter.format(value) + "%"
        fragment.binding.progressView.progress = value
    }
}

/** At 100 % the guide goes on by itself. */
class Guide5AnimatorListener(val fragment: Guide5Fragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Only a step still added and resumed, the one on screen, advances; an animation that ends
        // after the user has left does nothing.
        if (fragment.isAdded && fragment.isResumed) (fragment.activity as? GuideHost)?.nextStep()
    }
}
