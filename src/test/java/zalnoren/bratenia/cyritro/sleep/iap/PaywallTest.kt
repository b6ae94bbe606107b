/*
 * Runs the IapActivity paywall and its GiveUpDialog under Robolectric. The store's year price
 * appears on the paywall, and each buy attempt tested here ends in the purchase_error_tip toast
 * with nothing bought. openPaywall starts the paywall the way callers do through
 * IapActivity.start, builds the activity from the intent that call recorded, then waits and idles
 * the main looper so the price query's answer reaches the views. Closing by the close icon or by
 * back shows the give-up dialog. Cancelling it from the guide goes on to MainActivity; from source
 * 8 it only finishes. reset clears the billing singletons and GiveUpDialog.instance after each
 * test.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.billing.PurchaseStore
import app.dialog.GiveUpDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.guide.GuideRefultActivity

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
        // Cleared so each test starts with no dialog held from the one before.
        GiveUpDialog.instance = null
    }

    /** Opens the paywall the way its callers do, and waits for the store's answer. */
    private fun openPaywall(source: Int): IapActivity {
        // start only records the intent on the application. The activity is built from that
        // recorded intent next.
        IapActivity.start(source, app)
        val intent = shadowOf(app).nextStartedActivity
        val paywall = Robolectric.buildActivity(IapActivity::class.java, intent).setup().get()
        // The sleep gives the price query time to finish off the main thread. Idling then runs
        // what it posted, so the price is on screen before any assert.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        return paywall
    }

    @Test
    fun theGuideResultOpensThePaywallWhichShowsTheStorePriceAndBuysUnpaid() {
        val result = Robolectric.buildActivity(GuideRefultActivity::class.java).setup().get()
        // With nothing bought, start_home_btn leads to the paywall, and its recorded intent is
        // used to build IapActivity.
        result.findViewById<View>(R.id.start_home_btn).performClick()
        val intent = shadowOf(result).nextStartedActivity
        val paywall = Robolectric.buildActivity(IapActivity::class.java, intent).setup().get()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        // $29.99 is the year price the store reports, the same value the other paywall tests
        // expect.
        assertTrue(paywall.findViewById<TextView>(R.id.tv_price).text.contains("$29.99"))

        // Continue tries to buy. The store refuses, so the error toast shows, the paywall stays
        // open, and premium stays off.
        paywall.findViewById<TextView>(R.id.btn_continue).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(paywall.getString(R.string.purchase_error_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(paywall.isFinishing)
        assertFalse(IapManager.isPurchased())
    }

    /** The paywall's close asks once more: the give-up dialog, with the trial at the store's price. */
    private fun close(paywall: IapActivity): GiveUpDialog {
        paywall.findViewById<View>(R.id.iv_close).performClick()
        // The cast throws if the close showed something other than a GiveUpDialog.
        val giveUp = ShadowDialog.getLatestDialog() as GiveUpDialog
        assertTrue(giveUp.isShowing)
        assertFalse(paywall.isFinishing)
        return giveUp
    }

    @Test
    fun closingFromTheGuideAsksOnceMoreAndGivingUpGoesOnToTheMainScreen() {
        val paywall = openPaywall(IapActivity.SOURCE_GUIDE)
        val giveUp = close(paywall)
        // The later button names the trial at the store's year price.
        assertTrue(giveUp.findViewById<TextView>(R.id.click_btn_later)!!.text.contains("$29.99"))
        // Giving up from the guide continues to the main screen and closes the paywall.
        giveUp.findViewById<View>(R.id.btn_cancel)!!.performClick()
        assertFalse(giveUp.isShowing)
        assertEquals(MAIN, shadowOf(paywall).nextStartedActivity.component?.className)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun closingFromInsideTheAppReturnsToTheCallerOnceGivenUp() {
        // Source 8: giving up only finishes the paywall and starts no other screen.
        val paywall = openPaywall(8)
        @Suppress("DEPRECATION")
        paywall.onBackPressed()
        (ShadowDialog.getLatestDialog() as GiveUpDialog).findViewById<View>(R.id.btn_cancel)!!.performClick()
        assertTrue(paywall.isFinishing)
        assertNull(shadowOf(paywall).nextStartedActivity)
    }

    @Test
    fun takingTheTrialInTheGiveUpDialogBuysAndEndsUnpaidOnThePaywall() {
        val paywall = openPaywall(IapActivity.SOURCE_GUIDE)
        val giveUp = close(paywall)
        // btn_summit takes the trial. The dialog closes and the buy runs, failing the same way as
        // the paywall's own button.
        giveUp.findViewById<View>(R.id.btn_summit)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(giveUp.isShowing)
        assertEquals(paywall.getString(R.string.purchase_error_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(paywall.isFinishing)
        assertNull(shadowOf(paywall).nextStartedActivity)
        assertFalse(IapManager.isPurchased())
    }

    private companion object {
        const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"
    }
}
