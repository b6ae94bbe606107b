package zalnoren.bratenia.cyritro.sleep.iap

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import contract.IapEffect
import contract.IapEvent
import zalnoren.bratenia.cyritro.sleep.iap.screen.SleepV1Screen
import viewmodel.IapV1ViewModel

// The plan paywalls' content: the v1 and v2 screens fed by their view model's state, their
// effects handed to the activity. The prices are asked for once the content shows.

@Composable
fun IapV1Screen(activity: IapV1Activity) {
    val viewModel = activity.viewModel
    val state by viewModel.store.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load(activity) }
    SleepV1Screen(state, { onIapEvent(activity, viewModel, it) }) { onIapEffect(activity, viewModel, it) }
}

@Composable
fun IapV2Screen(activity: IapV2Activity) {
    val viewModel = activity.viewModel
    val state by viewModel.uiState.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load(activity) }
    zalnoren.bratenia.cyritro.sleep.iap.screen.IapV2Screen(state, { onIapEvent(activity, viewModel, it) }) { onIapEffect(activity, viewModel, it) }
}

/** Closing, buying and asking for the prices again need the activity; the rest change the state. */
private fun onIapEvent(activity: ComponentActivity, viewModel: IapV1ViewModel, event: IapEvent) {
    when (event) {
        IapEvent.Dismiss -> onIapEffect(activity, viewModel, IapEffect.Close)
        IapEvent.Subscribe -> onIapEffect(activity, viewModel, IapEffect.Continue)
        IapEvent.Retry -> viewModel.load(activity)
        else -> viewModel.onEvent(event)
    }
}

private fun onIapEffect(activity: ComponentActivity, viewModel: IapV1ViewModel, effect: IapEffect) {
    when (effect) {
        @Suppress("DEPRECATION") IapEffect.Close -> activity.onBackPressed()
        IapEffect.Restore -> viewModel.restore(activity)
        IapEffect.Continue -> viewModel.purchaseSelected(activity)
        is IapEffect.OpenWeb -> Unit
    }
}
