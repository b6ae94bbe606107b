/*
 * Guide step that sizes a square progress view from the screen size and, the first time its page
 * is selected, runs a linear count from 0 to 100. The count takes 2 seconds and starts after a 500
 * ms delay. Every tick and lifecycle event goes to listener objects that receive this fragment and
 * the animator. The started flag limits the count to once per fragment instance, while the step is
 * logged on every selection.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import analytics.Analytics
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.appcompat.property.b
import androidx.appcompat.property.d
import androidx.fragment.app.Fragment
import databinding.Guide5Binding
import format.FloatFormatter
import screen.ScreenUtils
import zalnoren.bratenia.cyritro.sleep.R

class Guide5Fragment : GuideStepFragment() {

    val binding by b { fragment: Fragment -> Guide5Binding.bind(fragment.requireView()) }
    /**
     * Set before start() so a later page selection skips the animator block and does not restart
     * the count.
     */
    private var animationStarted = false

    override fun getLayoutId() = R.layout.guide_5

    override fun initView() {
        // Both sides use the same factor, so a screen size of 1080 gives a 702 by 702 view.
        binding.progressView.layoutParams.width = (0.65f * ScreenUtils.screenSize(getHostActivity())).toInt()
        binding.progressView.layoutParams.height = (0.65f * ScreenUtils.screenSize(getHostActivity())).toInt()
    }

    override fun onPageSelected() {
        if (!isAdded) return
        if (!animationStarted) {
            animationStarted = true
            val valueAnimator = ValueAnimator.ofInt(0, 100)
            valueAnimator.duration = 2000L
            // Shown before the 500 ms start delay so the label reads 0% while waiting.
            binding.tvProgress.text = FloatFormatter.format(0) + "%"
            valueAnimator.interpolator = LinearInterpolator()

            valueAnimator.addUpdateListener(Guide5AnimatorUpdateListener(this, valueAnimator))
            valueAnimator.addListener(Guide5AnimatorListener(this))
            valueAnimator.startDelay = 500L
            valueAnimator.start()
        }
        Analytics.logGuideStep(requireActivity(), d.b("AzU=", "vI5ylYGP"))
        requireActivity()
    }

    companion object {
    }
}
