package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import iap.InnerIapEffect
import viewmodel.FcmInnerIapViewModel
import zalnoren.bratenia.cyritro.sleep.iap.FcmInnerIapActivity
import zalnoren.bratenia.cyritro.sleep.iap.openLegalPage

/**
 * The notification's paywall as FcmInnerIapActivity shows it: the activity's view model's plan in
 * FcmInnerIapScreen. mainItem names the plan that the notification offers; "" is the default plan.
 */
@Composable
fun InnerIapScreen(modifier: Modifier, mainItem: String) {
    val activity = LocalContext.current as FcmInnerIapActivity
    val viewModel: FcmInnerIapViewModel = viewModel(activity)
    val state by viewModel.state.collectAsState()
    Box(modifier) {
        FcmInnerIapScreen(state, {}) { effect ->
            when (effect) {
                InnerIapEffect.ToClose -> activity.onClose()
                InnerIapEffect.PurchaseClick ->
                    if (mainItem.isEmpty()) viewModel.purchase(activity) else viewModel.purchase(activity, mainItem)
                InnerIapEffect.ToTerms -> openLegalPage(activity, true)
                InnerIapEffect.ToPrivacy -> openLegalPage(activity, false)
                InnerIapEffect.ToRestore -> viewModel.restore(activity)
            }
        }
    }
}
