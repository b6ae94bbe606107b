/*
 * Launches InnerIapActivity through a compose rule and waits until its offer button shows the year
 * price with the per-week label. It clicks the button and expects the purchase error toast, with
 * the activity still open and nothing bought. reset clears the price and sku singletons so later
 * tests query afresh.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.billing.PurchaseStore
import iap.SkuConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import zalnoren.bratenia.cyritro.sleep.iap.InnerIapActivity

/** The inner paywall from its activity: the stand-in store's year price on its offer button, which buys unpaid. */
@RunWith(RobolectricTestRunner::class)
class InnerIapPaywallTest {
    @get:Rule
    val rule = createAndroidComposeRule<InnerIapActivity>()

    @After
    fun reset() {
        PurchaseStore.skuDetails.clear()
        SkuConfig.inAppSkus.clear()
        SkuConfig.subsSkus.clear()
        IapConstants.isPurchased = false
    }

    @Test
    fun showsTheStoreYearPriceAndItsOfferBuysUnpaid() {
        // The node list is polled rather than asserted, because an assert would fail at once
        // before the prices have loaded.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("$29.99 per week").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("$29.99 per week").performClick()

        rule.waitUntil(5_000) { ShadowToast.getLatestToast() != null }
        assertEquals(rule.activity.getString(R.string.purchase_error_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(IapConstants.isPurchased)
        // A refused purchase keeps the inner paywall open.
        assertFalse(rule.activity.isFinishing)
    }
}
