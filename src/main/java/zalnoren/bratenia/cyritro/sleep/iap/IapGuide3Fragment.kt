/*
 * Fragment for the third in-app purchase guide page. Each resume launches two coroutines in
 * lifecycleScope, one for the background animation and one for the guide items, then logs an
 * event. onPause pauses any animator, and onDestroy removes its listeners and clears it.
 * setupViews builds the adapter on the root view and, only when the compact layout is enabled,
 * moves the bottom block and lets the title wrap.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import app.sound.analytics.SoundEventLogger
import android.animation.ValueAnimator
import android.graphics.drawable.TransitionDrawable
import androidx.appcompat.property.viewBindingFragment
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.guide.BaseFragment
import databinding.LayoutIapGuide3Binding
import app.alarm.FeatureGate
import guide.GuideViewAdapter
import guide.animateBackground
import guide.animateGuideItems
import kotlinx.coroutines.launch
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R
import transition.TransitionHelper

class IapGuide3Fragment : BaseFragment() {

    var transitionDrawable: TransitionDrawable? = null

    var adapter: GuideViewAdapter? = null
    /**
     * Four background drawables, built on first access.
     */
    val backgroundIds by lazy {
        arrayListOf(
            R.drawable.bg_iap_guide3_1,
            R.drawable.bg_iap_guide3_2,
            R.drawable.bg_iap_guide3_3,
            R.drawable.bg_iap_guide3_4
        )
    }
    var imageIndex = 0
    var animator: ValueAnimator? = null
    val viewBinding by viewBindingFragment(LayoutIapGuide3Binding::bind)

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onPause() {
        super.onPause()
        animator?.pause()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Nulling the animator after removing its listeners means a later onPause has nothing to
        // pause.
        animator?.let {
            it.removeAllListeners()
            animator = null
        }
    }
    override fun onResume() {
        super.onResume()
        // The early return keeps requireActivity at the log call from running while detached.
        if (!isAdded) return
        if (isAdded) {
            lifecycleScope.launch {
                animateBackground(this@IapGuide3Fragment)
            }
        }
        if (isAdded) {
            lifecycleScope.launch {
                animateGuideItems(this@IapGuide3Fragment)
            }
        }
        SoundEventLogger.logOnceEvent(requireActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_iap_guide_3
    }

    override fun setupViews() {
        val rootView = getRootView()
        // fails fast when the fragment is not attached to an activity
        requireActivity()
        adapter = GuideViewAdapter(rootView)
        // The adapter is created on both paths; only the compact adjustments are skipped.
        if (!isAdded || !FeatureGate.useCompactLayout(getFragmentContext())
        ) return
        // compact layout: move the bottom block up and let the title wrap to three lines
        viewBinding.clIapguide3Top.run {
            // The set clones the container's current constraints, and the transition starts before
            // applyTo so the bias change animates; 0.6 puts the block at 60% of the free vertical
            // space.
            ConstraintSet().apply {
                clone(this@run)
                TransitionHelper.beginDelayedTransition(this@run, null)
                setVerticalBias(R.id.guide_3_cl_bottom, 0.6F)
                applyTo(this@run)
            }
        }

        viewBinding.tvIapGuide3Title.maxLines = 3
    }

    companion object
}
