package zalnoren.bratenia.cyritro.sleep.iap

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import contract.IapEffect
import contract.InnerIapPageEffect
import viewmodel.PaywallViewModel
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.screen.SleepV1Screen
import zalnoren.bratenia.cyritro.sleep.iap.screen.IapV2Screen as IapV2Page
import zalnoren.bratenia.cyritro.sleep.iap.screen.InnerIapScreen as InnerIapPage

// The paywall activities' Compose content: each collects its view model's state, shows its screen
// and acts on the screen's effects.

@Composable
fun IapV1Screen(activity: IapV1Activity) {
    val viewModel = activity.viewModel
    val state by viewModel.store.state.collectAsState()
    SleepV1Screen(state, viewModel::onEvent) { effect ->
        onIapEffect(activity, viewModel, effect) { activity.onBackPressed() }
    }
}

@Composable
fun IapV2Screen(activity: IapV2Activity) {
    val viewModel = activity.viewModel
    val state by viewModel.uiState.state.collectAsState()
    IapV2Page(state, viewModel::onEvent) { effect ->
        onIapEffect(activity, viewModel, effect) { activity.onBackPressed() }
    }
}

@Composable
fun InnerIapScreen(activity: InnerIapActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.state.collectAsState()
    InnerIapPage(state, {}) { effect ->
        when (effect) {
            InnerIapPageEffect.Close -> activity.onExit()
            InnerIapPageEffect.SpecialOffer -> viewModel.purchase(activity)
            InnerIapPageEffect.OnTermsClick -> openLegalPage(activity, true)
        }
    }
}

/** Close leaves as the activity's back key does; buy and restore go to the store. */
fun onIapEffect(activity: Activity, viewModel: PaywallViewModel, effect: IapEffect, close: () -> Unit) {
    when (effect) {
        IapEffect.Close -> close()
        IapEffect.Restore -> viewModel.restore(activity)
        IapEffect.Continue -> viewModel.purchase(activity)
        is IapEffect.OpenWeb -> openLegalPage(activity, effect.isTerms)
    }
}

/** Opens the terms of use (isTerms) or the privacy policy in the browser, if there is one. */
fun openLegalPage(activity: Activity, isTerms: Boolean) {
    val url = activity.getString(if (isTerms) R.string.iap_terms_url else R.string.iap_privacy_url)
    runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
}
