package zalnoren.bratenia.cyritro.sleep.iap

import analytics.Analytics
import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingFragment
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import binding.FragmentIapGuide4Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment
import transition.Flip
import util.LanguageHelper

class IapGuide4Fragment : GuideStepFragment() {
    val binding: FragmentIapGuide4Binding by viewBindingFragment(FragmentIapGuide4Binding::bind)

    override fun getLayoutResId(): Int = R.layout.fragment_iap_guide4

    override fun onVisible() {
        super.onVisible()
        if (!C()) return
        if (C()) {
            lifecycleScope.launch(block = IapGuide4ShowAction(this, null) as suspend CoroutineScope.() -> Unit)
        }
        Analytics.logEvent(e0(), d.b("", ""), 5.toString())
    }

    override fun initView() {
        if (C()){
            if (LanguageHelper.isRtl(requireContext())) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.rootLayout)
                Flip.beginDelayed(binding.rootLayout, null)
                constraintSet.setGuidelinePercent(R.id.gl_header, 0.366F)
                constraintSet.applyTo(binding.rootLayout)
            }
        }
    }

    companion object
}
