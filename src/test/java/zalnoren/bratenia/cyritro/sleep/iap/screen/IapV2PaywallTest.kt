/*
 * Wires IapV2Screen to an IapV1ViewModel inside a ComponentActivity. The screen draws the view
 * model's store state, passes events to onEvent, and maps the Continue effect to purchaseSelected
 * on the activity. The test loads prices, waits for hasPrices, checks the texts shown, then taps
 * the buy button and waits for the error toast that marks the refused purchase. reset clears the
 * price and sku singletons for later tests.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.billing.PurchaseStore
import contract.IapEffect
import iap.SkuConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import viewmodel.IapV1ViewModel
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import zalnoren.bratenia.cyritro.sleep.iap.vm.hasPrices

/** The v2 paywall screen with its view model: the stand-in store's prices, and buy reaching the store. */
@RunWith(RobolectricTestRunner::class)
class IapV2PaywallTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun reset() {
        PurchaseStore.skuDetails.clear()
        SkuConfig.inAppSkus.clear()
        SkuConfig.subsSkus.clear()
        IapConstants.isPurchased = false
    }

    @Test
    fun showsTheStorePricesAndBuyEndsUnpaid() {
        val activity = rule.activity
        val viewModel = IapV1ViewModel()
        // Loading starts before setContent. collectAsState picks the prices up whenever they
        // arrive.
        viewModel.load(activity)
        rule.setContent {
            val state by viewModel.store.state.collectAsState()
            // Only IapEffect.Continue starts a purchase; any other effect is ignored here.
            IapV2Screen(state, viewModel::onEvent) { if (it == IapEffect.Continue) viewModel.purchaseSelected(activity) }
        }
        // waitUntil polls for up to 5000 ms and throws if the prices never arrive.
        rule.waitUntil(5_000) { viewModel.store.state.value.hasPrices }

        // The year plan is chosen: its card and the buy button both name the stand-in's year price.
        val year = rule.onAllNodesWithText("$29.99 / year")
        year.assertCountEquals(2)
        rule.onAllNodesWithText("$4.99 / month").assertCountEquals(1)
        // The second match is clicked, and a purchase toast is expected next, so that match is the
        // buy button. Scrolling first brings it on screen.
        year[1].performScrollTo().performClick()

        // Waits for any toast, then checks that it is the purchase error text.
        rule.waitUntil(5_000) { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.purchase_error_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(IapConstants.isPurchased)
    }
}
