/*
 * Checks that AdRateChecker.shouldShowAd answers true on each of 50 calls for the statistics
 * place's interstitial; calling it 50 times rather than once means an occasional false would fail
 * the test.
 */
package zalnoren.bratenia.cyritro.sleep.ads

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ads.AdRateChecker
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {

    @Test
    fun withoutARateInTheRemoteConfigEveryPlaceShowsItsAd() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue((1..50).all { AdRateChecker.shouldShowAd(app, "statistics", "interstitial") })
    }
}
