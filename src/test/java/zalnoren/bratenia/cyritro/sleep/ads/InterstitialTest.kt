/*
 * Robolectric tests of MainActivity.showInterstitial against the AdsManager singleton: a first
 * call only starts a load, the next shows the loaded ad as a dialog, a failed load leaves nothing
 * to show, and an owned yearly product keeps any ad from loading. AdsManager, the billing stores,
 * the product lists and InterstitialAd's failing switch outlive a single test, so @Before and
 * @After both clear them.
 */
package zalnoren.bratenia.cyritro.sleep.ads

import android.os.Looper
import app.ads2.AdsManager
import app.billing.PurchaseStore
import app.iap.BillingManager
import com.android.billing.data.PurchaseData
import app.premium.PremiumBilling
import com.google.android.gms.ads.interstitial.InterstitialAd
import zalnoren.bratenia.cyritro.sleep.iap.queryPurchases
import iap.SkuConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

@RunWith(RobolectricTestRunner::class)
class InterstitialTest {

    private lateinit var main: MainActivity

    /** From the splash to MainActivity, which stops before its tabs (see MainShellTest); the tests go on behind it. */
    @Before
    fun openMain() {
        resetAd()
        GuideSettings.markGuideShown()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
        // assertThrows expects the NumberFormatException from setup and keeps it from failing
        // openMain; get still returns the activity created before the throw.
        assertThrows(NumberFormatException::class.java) { controller.setup() }
        main = controller.get()
    }

    @After
    fun reset() {
        resetAd()
        InterstitialAd.failing = false
        BillingManager.ownedProducts.clear()
        PurchaseStore.skuDetails.clear()
        PurchaseStore.savePurchaseData(PurchaseData())
        SkuConfig.inAppSkus.clear()
        SkuConfig.subsSkus.clear()
        IapConstants.isPurchased = false
        PremiumBilling.adRemoved = false
    }

    private fun resetAd() {
        // Both the held ad and the loading flag are cleared, so no test starts with an ad or a
        // load left from the one before.
        AdsManager.getInstance().destroyAd(null)
        AdsManager.getInstance().loading = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTabSwitchLoadsAnInterstitialTheNextShowsItAndClosingItEndsIt() {
        main.showInterstitial(true)
        // The first call only asks for a load, so no dialog yet; idling then lets the load finish.
        assertNull(ShadowDialog.getLatestDialog())
        idle()
        assertTrue(AdsManager.getInstance().canShowAd(main))

        main.showInterstitial(true)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        ad.dismiss()
        idle()
        assertFalse(AdsManager.getInstance().interstitial.isEnabled)
    }

    @Test
    fun anAdThatFailsToLoadIsSkipped() {
        InterstitialAd.failing = true
        main.showInterstitial(true)
        idle()
        assertFalse(AdsManager.getInstance().loading)
        main.showInterstitial(true)
        // With the failed load done and loading cleared, a second call still opens no dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPremiumUserGetsNoAd() {
        BillingManager.ownedProducts.add(IapConstants.SKU_YEAR)
        queryPurchases()
        // Owning the yearly product must be enough for queryPurchases to set adRemoved before the
        // ad checks below.
        assertTrue(PremiumBilling.adRemoved)

        main.showInterstitial(true)
        idle()
        assertFalse(AdsManager.getInstance().loading)
        assertFalse(AdsManager.getInstance().interstitial.isEnabled)
    }
}
