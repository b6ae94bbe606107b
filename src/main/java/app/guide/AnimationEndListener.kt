/*
 * Clears the fragment's animating flag when its progress animation ends, then posts
 * ProgressCompleteRunnable on the main thread 500 ms later.
 */
package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper

class AnimationEndListener(val progressFragment: GuideProgressFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        progressFragment.animating = false
        Handler(Looper.getMainLooper()).postDelayed(ProgressCompleteRunnable(progressFragment), 500)
    }
}
