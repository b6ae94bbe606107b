/*
 * Animates the guide page: animateBackground keeps one looping animator on the fragment that
 * cross-fades the root's background to the next picture after each two-second cycle, and
 * animateGuideItems fades the adapter's items in with staggered delays.
 */
package guide

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import androidx.core.content.ContextCompat
import zalnoren.bratenia.cyritro.sleep.iap.IapGuide3Fragment

/** Cross-fades the page's background through its pictures, one every two seconds, while shown. */
fun animateBackground(fragment: IapGuide3Fragment) {
    val root = fragment.getRootView()
    val ids = fragment.backgroundIds
    // A second call resumes the stored animator instead of starting another loop.
    fragment.animator?.let {
        it.resume()
        return
    }
    fragment.animator = ValueAnimator.ofInt(0, 1).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: android.animation.Animator) {
                // imageIndex wraps by modulo, so with three pictures the fades go 0 to 1, then 1
                // to 2, then 2 to 0.
                val from = ContextCompat.getDrawable(root.context, ids[fragment.imageIndex % ids.size])
                fragment.imageIndex++
                val to = ContextCompat.getDrawable(root.context, ids[fragment.imageIndex % ids.size])
                val drawable = TransitionDrawable(arrayOf<Drawable?>(from, to))
                fragment.transitionDrawable = drawable
                root.background = drawable
                drawable.startTransition(600)
            }
        })
        start()
    }
}

/** Fades the page's items in one after another. */
fun animateGuideItems(fragment: IapGuide3Fragment) {
    fragment.adapter?.items?.forEachIndexed { index, item ->
        item.alpha = 0f
        // Item i waits 200 times i ms, so the third item starts fading in at 400 ms.
        item.animate().alpha(1f).setStartDelay(200L * index).setDuration(400).start()
    }
}
