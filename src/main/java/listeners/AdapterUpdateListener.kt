package listeners

import android.animation.ValueAnimator
import zalnoren.bratenia.cyritro.sleep.guide.GuideRefultAdapter

/** Fades the result page's sound in: each animated value is the mix's volume. */
class AdapterUpdateListener(val adapter: GuideRefultAdapter) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        adapter.mixEngine.setVolume(animation.animatedValue as Float)
    }
}
