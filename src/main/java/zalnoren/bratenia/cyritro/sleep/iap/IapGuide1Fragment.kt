/*
 * Fades in the first guide step when it resumes and logs an analytics event each time. The circle
 * picker fade reruns on every resume, while the options fade runs only on the first; pause and
 * view destruction drop the animator's listeners and the reference.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import analytics.Analytics
import databinding.FragmentGuide1IapBinding
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment

import android.animation.ValueAnimator

import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingFragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class IapGuide1Fragment : GuideStepFragment() {
    private val binding by viewBindingFragment(FragmentGuide1IapBinding::bind)
    private var animator: ValueAnimator?=null
    override fun getLayoutId()=R.layout.fragment_guide1_iap

    override fun setupViews() {

    }
    /**
     * Stays true for the fragment's lifetime, so later resumes leave the options at full alpha
     * without animating.
     */
    private var hasTracked=false
    override fun onResume() {
        super.onResume()
        if(!isAdded)return
        if(isAdded){
            lifecycleScope.launch {
                // Drops the old animator's listeners so a fade still running no longer writes
                // alpha before the new one starts.
                animator?.removeAllListeners()
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 600
                    addUpdateListener { binding.circlePicker.alpha = it.animatedValue as Float }
                    start()
                }
            }
        }
        if(!hasTracked){
            lifecycleScope.launch {
                hasTracked = true
                binding.layoutOptions.alpha = 0f
                binding.layoutOptions.animate().alpha(1f).setDuration(600).start()
            }
        }
        // Logged on every resume, including returns to this page.
        Analytics.logEvent(requireActivity(),
            d.b("UHUlZBZfAGghdw==","W97LssL9"), 2.toString())
    }

    override fun onPause() {
        super.onPause()
        // The next resume builds a fresh animator, so only the listeners and reference are cleared
        // here.
        animator?.removeAllListeners()
        animator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator?.removeAllListeners()
        animator = null
    }
}
