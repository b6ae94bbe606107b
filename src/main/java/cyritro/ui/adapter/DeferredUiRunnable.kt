/*
 * Runs one of three deferred UI actions chosen by actionType, casting target to the type that
 * action needs: 0 redraws a MixSoundAdapter, 1 starts the guide image scroll animation, and any
 * other value clears a bar chart highlight. A target whose type does not match its actionType
 * fails with a ClassCastException when the runnable runs.
 */
package cyritro.ui.adapter

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import strings.StringDecoder
import logging.Logger
import app.iap.GuideAnimatorListener
import app.iap.GuideFragment
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.chart.MyBarChart

class DeferredUiRunnable(
  val target: Any,
  val actionType: Int
) : Runnable {

  override fun run() {
    when (actionType) {
      0 -> {
        val adapter = target as MixSoundAdapter
        val items = adapter.models
        // Nothing is redrawn while the adapter has no model list.
        if (items != null) {
          adapter.notifyDataSetChanged()
          Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        }
      }
      1 -> {
        val fragment = target as GuideFragment
        // The height is read when the runnable runs, so a view not yet laid out gives 0 and the
        // animator then spans no distance.
        val imageHeight =
          (fragment.findCachedViewById(R.id.iap_guide_imageView1) as AppCompatImageView).height
        // Scrolls endlessly over the full height of the guide image.
        val animator = ValueAnimator.ofFloat(0f, imageHeight.toFloat())
        animator.duration = 15000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(GuideAnimatorListener(fragment))
        animator.start()
        // Stored on the fragment so the infinite animation can still be reached after this
        // runnable returns.
        fragment.animator = animator
      }
      else -> {
        val chart = target as MyBarChart
        chart.highlightValue(null, false)
      }
    }
  }
}
