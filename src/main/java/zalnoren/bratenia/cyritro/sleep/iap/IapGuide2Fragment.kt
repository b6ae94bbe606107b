/*
 * Shows the second guide step: HTML-formatted text, a content fade that depends on
 * SyncGate.variant, and an image that pulses while the page is resumed. setupViews sets the text
 * once, and onResume starts the animations and logs an event each time. onPause and onDestroyView
 * remove the pulse animator's listeners.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import analytics.Analytics
import config.SyncGate
import databinding.FragmentGuide2IapBinding
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment

import android.animation.ValueAnimator
import android.text.Html

import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingFragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class IapGuide2Fragment : GuideStepFragment() {
    private val binding by viewBindingFragment(FragmentGuide2IapBinding::bind)
    private var animator: ValueAnimator?=null
    override fun getLayoutId()=R.layout.fragment_guide2_iap

    override fun setupViews() {
        // Legacy mode turns the HTML tags in the string resource into styled spans.
        val spanTitle = Html.fromHtml(resources.getString(R.string.iap_planner_desc),Html.FROM_HTML_MODE_LEGACY)
        binding.tvDesc.text = spanTitle
    }
    private var hasTracked=false
    override fun onResume() {
        super.onResume()

        if(!isAdded)return

        val variant = SyncGate.variant
        // For these two variant values the content appears at once at full alpha; for any other
        // value it fades in over 600 ms, only on the first resume.
        if (variant != d.b("Tg==","lB3by1Tm") && variant != d.b("RQ==","vQ4rJBF4")) {
            lifecycleScope.launch {
                if (hasTracked) return@launch
                hasTracked = true
                binding.layoutContent.alpha = 0f
                binding.layoutContent.animate().alpha(1f).setDuration(600).start()
            }
        } else {
            lifecycleScope.launch {
                binding.layoutContent.alpha = 1f
            }
        }
        // The block is queued on ivImage1's message queue, and a new animator replaces any earlier
        // one.
        binding.layoutImages.ivImage1.post {
            animator?.removeAllListeners()
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000
                // REVERSE with INFINITE makes ivImage2's alpha run from 0 to 1 and back every 2
                // seconds until stopped.
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { binding.layoutImages.ivImage2.alpha = it.animatedValue as Float }
                start()
            }
        }

        Analytics.logEvent(requireActivity(),
            d.b("NHUEZB9fFWgddw==","rBBSpg5P"), 3.toString())
    }

    override fun onPause() {
        super.onPause()
        animator?.removeAllListeners()
        // Clears the listeners so the paused animator stops touching the view; the next resume
        // replaces it.
        animator?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reference is dropped here because the bound views go away with the view.
        animator?.removeAllListeners()
        animator = null
    }
}
