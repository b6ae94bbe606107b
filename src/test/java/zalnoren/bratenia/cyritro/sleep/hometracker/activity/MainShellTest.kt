package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity

@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    /**
     * With onboarding done the splash opens MainActivity. The screen stops before its tabs: initViews
     * splits AppSettings2.cookieDomain on a separator that the first commit hides (empty), so the
     * day/hour offsets do not parse; behind that, its signing check compares with an expected slice
     * that the first commit leaves empty, and stays in force.
     */
    @Test
    fun fromTheSplashMainActivityOpensAndStopsBeforeItsTabs() {
        GuideSettings.markGuideShown()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        assertThrows(NumberFormatException::class.java) {
            Robolectric.buildActivity(MainActivity::class.java, next).setup()
        }
    }
}
