package zalnoren.bratenia.cyritro.sleep.iap

import androidx.appcompat.property.d
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels

import analytics.Analytics
import logging.Logger as L
import ui.setFragmentContent
import viewmodel.GuideIapAction
import viewmodel.GuideIapViewModel

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment
import zalnoren.bratenia.cyritro.sleep.iap.screen.GuideIapAB1Screen

class GuideIapAB1Fragment : GuideStepFragment() {

    private val viewModel: GuideIapViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_guide_iap
    }

    override fun setContent() {
        if (!isAdded) return
        setFragmentContent {
            val data by viewModel.state.collectAsState()
            GuideIapAB1Screen(
                state = data
            )
        }
    }

    override fun onPauseTrack() {
        super.onPauseTrack()
        try {
            if (!isAdded || view == null
                || activity?.isFinishing != false) return
            viewModel.dispatch(GuideIapAction.VisibilityChanged(false))
            L.tag(d.b("", ""))
                .d(d.b("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVisible() {
        super.onVisible()
        try {
            if (isAdded && view != null) {
                if (activity?.isFinishing == false) {
                    viewModel.dispatch(GuideIapAction.VisibilityChanged(true))
                }
            }

            if (isAdded) {
                Analytics.logGuideEvent(
                    requireActivity(),
                    d.b("", ""),
                    2.toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
