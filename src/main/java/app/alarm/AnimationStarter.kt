package app.alarm

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.widget.ImageView
import zalnoren.bratenia.cyritro.sleep.R

/**
 * Makes a wake-up picture's slow zoom, keeps it on the view (tag wake_up_animation_tag_id) for
 * WakeUpPickAdapter.bindAnimation, and runs it unless the page stands beside the chosen one.
 */
class AnimationStarter(private val imageView: ImageView, private val sideItem: Boolean) : Runnable {
    override fun run() {
        val animator = ValueAnimator.ofFloat(1f, 1.15f)
        animator.duration = 6000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.addUpdateListener {
            val scale = it.animatedValue as Float
            imageView.imageMatrix = Matrix().apply { setScale(scale, scale, imageView.width / 2f, imageView.height / 2f) }
        }
        imageView.setTag(R.string.wake_up_animation_tag_id, animator)
        if (!sideItem) animator.start()
    }
}
