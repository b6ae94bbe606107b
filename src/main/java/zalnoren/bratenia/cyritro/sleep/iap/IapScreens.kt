/*
 * Two composables link a paywall view model's state flow to its screen and send the screen's
 * effects back. Closing goes through onBackPressed, and buying or restoring goes to the view
 * model.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import contract.InnerIapPageEffect
import iap.InnerIapEffect
import viewmodel.FcmInnerIapViewModel

// The paywall activities' content: each screen of iap.screen, fed by its activity's view model,
// its effects handed back to the activity. The prices are asked for once the content shows.

@Composable
fun InnerIapScreen(activity: InnerIapActivity) {
    val viewModel = activity.viewModel
    val state by viewModel.state.collectAsState()
    // The Unit key never changes, so load runs once each time the screen enters composition and
    // not on every recomposition.
    LaunchedEffect(Unit) { viewModel.load(activity) }
    // The empty second argument drops the screen's events; only its effects are handled.
    zalnoren.bratenia.cyritro.sleep.iap.screen.InnerIapScreen(state, {}) { effect ->
        when (effect) {
            // Closing goes through the activity's back handling, so whatever the activity does on
            // back also applies here.
            @Suppress("DEPRECATION") InnerIapPageEffect.Close -> activity.onBackPressed()
            InnerIapPageEffect.SpecialOffer -> viewModel.purchase(activity)
            InnerIapPageEffect.OnTermsClick -> Unit
        }
    }
}

@Composable
fun FcmInnerIapScreen(activity: Activity, viewModel: FcmInnerIapViewModel) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load(activity) }
    zalnoren.bratenia.cyritro.sleep.iap.screen.FcmInnerIapScreen(state, {}) { effect ->
        when (effect) {
            @Suppress("DEPRECATION") InnerIapEffect.ToClose -> activity.onBackPressed()
            InnerIapEffect.PurchaseClick -> viewModel.purchase(activity)
            // Only the FCM screen offers a restore.
            InnerIapEffect.ToRestore -> viewModel.restore(activity)
            InnerIapEffect.ToTerms, InnerIapEffect.ToPrivacy -> Unit
        }
    }
}
