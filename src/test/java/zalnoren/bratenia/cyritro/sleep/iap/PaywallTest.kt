package zalnoren.bratenia.cyritro.sleep.iap

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.billing.PurchaseStore
import app.iap.BillingManager
import iap.IapManager
import iap.SkuConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        BillingManager.ownedProducts.clear()
        PurchaseStore.skuDetails.clear()
        SkuConfig.inAppSkus.clear()
        SkuConfig.subsSkus.clear()
        IapConstants.isPurchased = false
    }

    /** Opens the paywall the way its callers do, and waits for the store's answer. */
    private fun openPaywall(source: Int): IapActivity {
        IapActivity.start(source, app)
        val intent = shadowOf(app).nextStartedActivity
        val paywall = Robolectric.buildActivity(IapActivity::class.java, intent).setup().get()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        return paywall
    }

    @Test
    fun paywallShowsTheStorePriceAndBuyingEndsUnpaid() {
        val paywall = openPaywall(IapActivity.SOURCE_GUIDE)
        assertTrue(paywall.findViewById<TextView>(R.id.tv_price).text.contains("$29.99"))

        paywall.findViewById<TextView>(R.id.btn_continue).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(paywall.getString(R.string.purchase_error_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(paywall.isFinishing)
        assertFalse(IapManager.isPurchased())
    }

    @Test
    fun closingFromTheGuideGoesOnToTheMainScreen() {
        val paywall = openPaywall(IapActivity.SOURCE_GUIDE)
        paywall.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertEquals(MAIN, shadowOf(paywall).nextStartedActivity.component?.className)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun closingFromInsideTheAppReturnsToTheCaller() {
        val paywall = openPaywall(8)
        @Suppress("DEPRECATION")
        paywall.onBackPressed()
        assertTrue(paywall.isFinishing)
        assertNull(shadowOf(paywall).nextStartedActivity)
    }

    private companion object {
        const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"
    }
}
