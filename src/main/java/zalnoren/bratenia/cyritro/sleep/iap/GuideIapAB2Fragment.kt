package zalnoren.bratenia.cyritro.sleep.iap

import androidx.appcompat.property.d
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import compose.ComposeFragments
import viewmodel.GuideIapAction
import viewmodel.GuideIapViewModel
import logging.Logger
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideStepFragment
import zalnoren.bratenia.cyritro.sleep.iap.screen.GuideIapAB2Screen
import util.PESharePref

class GuideIapAB2Fragment : GuideStepFragment() {

    private val viewModel by viewModels<GuideIapViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_guide_iap_ab2

    override fun initContent() {
        if (!C()) {
            return
        }

        val content = ComposeFragments
        content.setContent(this) {
            GuideIapAB2Screen(
                Modifier.fillMaxSize(),
                viewModel.state.collectAsState().value
            )
        }
    }

    override fun onPauseTrack() {
        super.onPauseTrack()
        try {
            if (C() && view != null) {
                val activity = this.activity
                if (activity != null && !activity.isFinishing) {
                    viewModel.dispatch(GuideIapAction.VisibilityChanged(false))
                    Logger.tag(d.b("", "")).d(d.b("", ""))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVisible() {
        super.onVisible()
        try {
            if (C() && view != null) {
                val activity = this.activity
                if (activity != null && !activity.isFinishing) {
                    viewModel.dispatch(GuideIapAction.VisibilityChanged(true))
                }
            }
            if (C()) {
                val activity = e0()
                d.b("", "")
                val key = d.b("", "")
                e0()
                PESharePref.put(activity, key, 3.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
