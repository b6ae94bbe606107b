/*
 * Checks how the purchase query turns what BillingManager.ownedProducts holds into premium and ad
 * status. SKU_YEAR makes both IapManager.isPurchased and IapConstants.isPurchased true.
 * SKU_REMOVE_ADS alone only turns on StatusPrefs.isRestartEnabled, and owning nothing leaves all
 * three false. The file-level queryPurchases helper, also used by GuideStepsTest, blocks until the
 * query has reported and its results are stored. buyingEndsUnpaid checks that, once product
 * details are loaded, a purchase attempt fails with error code 3 and buys nothing.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.billing.PurchaseStore
import app.iap.BillingManager
import app.premium.DelegatingPurchaseListener
import app.settings.StatusPrefs
import com.android.billing.exception.IapException
import com.android.billingclient.api.Purchase
import iap.IapManager
import iap.PurchaseListener
import iap.SkuConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PurchaseCheckTest {

    @After
    fun reset() {
        BillingManager.ownedProducts.clear()
        PurchaseStore.skuDetails.clear()
        SkuConfig.inAppSkus.clear()
        SkuConfig.subsSkus.clear()
        IapConstants.isPurchased = false
    }

    @Test
    fun withoutAPurchaseTheUserIsNotPremium() {
        queryPurchases()
        assertFalse(IapManager.isPurchased())
        assertFalse(IapConstants.isPurchased)
        assertFalse(StatusPrefs.isRestartEnabled)
    }

    @Test
    fun aPurchaseThatTheStoreReportsUnlocksPremium() {
        BillingManager.ownedProducts.add(IapConstants.SKU_YEAR)
        queryPurchases()
        assertTrue(IapManager.isPurchased())
        assertTrue(IapConstants.isPurchased)
    }

    @Test
    fun removeAdsAloneRemovesAdsButIsNotPremium() {
        BillingManager.ownedProducts.add(IapConstants.SKU_REMOVE_ADS)
        queryPurchases()
        assertFalse(IapManager.isPurchased())
        // Remove-ads sets the restart flag even though premium stays off.
        assertTrue(StatusPrefs.isRestartEnabled)
    }

    @Test
    fun buyingEndsUnpaid() {
        queryPurchases()
        // Idling lets the detail load posted after the query run, so skuDetails holds all four
        // products before the purchase.
        ShadowLooper.idleMainLooper()
        assertEquals(setOf(IapConstants.SKU_MONTH, IapConstants.SKU_QUARTER, IapConstants.SKU_YEAR, IapConstants.SKU_REMOVE_ADS), PurchaseStore.skuDetails.keys)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failure: IapException? = null
        // The listener records only failures. A success or cancel would leave failure null, and
        // the check below would then fail.
        IapManager.makePurchase(IapManager.getInstance(), activity, IapConstants.SKU_YEAR, object : PurchaseListener {
            override fun onFailure(exception: IapException) {
                failure = exception
            }

            override fun onCancel() = Unit
            override fun onSuccess() = Unit
        })
        // If onFailure never ran, failure?.iapErrorCode is null and does not equal 3.
        assertEquals(3, failure?.iapErrorCode)
        assertFalse(IapManager.isPurchased())
    }
}

/** Runs the program's purchase query and waits until it has stored what the billing stand-in owns. */
internal fun queryPurchases() {
    // The latch is released by onPurchasesUpdated. await gives up after 5 seconds, so a query that
    // never reports fails the assert instead of hanging the test.
    val done = CountDownLatch(1)
    IapManager.prepare()
    // Only purchase updates count the latch down. An onError call leaves it closed, and the wait
    // times out.
    IapManager.queryPurchases(ApplicationProvider.getApplicationContext(), DelegatingPurchaseListener(
        object : app.listener.PurchaseListener {
            override fun onError(error: String?) = Unit
            override fun onPurchasesUpdated(purchases: ArrayList<Purchase>?) = done.countDown()
        }))
    assertTrue(done.await(5, TimeUnit.SECONDS))
    // the query's thread stores the purchases right after it has told the listener
    Thread.sleep(200)
}
