/*
 * Checks where SplashActivity sends the user. On the first launch it opens GuideActivity; once
 * GuideSettings.markGuideShown has run it opens MainActivity. An intent forwarded as a URI string
 * under KEY_BACK_INTENT is opened on top of the main screen, and one that cannot be read is
 * dropped. It also follows the consent path: FormManager holds the activity the form is loaded
 * for, and GdprState records whether the form loaded. resetConsent puts these singletons back
 * before every test because they keep their values between tests.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigPrefs
import app.consent.PrivacyConsentManager
import app.guide.GdprState
import consent.FormManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.GuideSettings
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @Before
    fun resetConsent() {
        // -1 is also set again before the consent pref changes below, so an answer kept from an
        // earlier splash is not reused.
        PrivacyConsentManager.requiredState = -1
        FormManager.get().activity = null
        FormManager.pending = null
    }

    @Test
    fun firstLaunchOpensTheGuideAndLaterLaunchesMainActivity() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // On the first launch the splash starts the guide and finishes itself.
        assertEquals(GUIDE, shadowOf(first).nextStartedActivity.component?.className)
        assertTrue(first.isFinishing)
        // The splash clears the application's cold-start flag. FcmNotificationRouteActivityTest
        // sets this flag itself to choose its path.
        assertFalse(app.isColdStart)

        // Once the guide counts as shown, the same splash goes to MainActivity instead.
        GuideSettings.markGuideShown()
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MAIN, shadowOf(later).nextStartedActivity.component?.className)
    }

    @Test
    fun consentFormThatCannotLoadLeavesTheStateUnloaded() {
        // consent not required: no form is loaded
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // When consent is not required, FormManager never receives an activity.
        assertNull(FormManager.get().activity)

        // consent required (the pref isConsentRequired reads): the form loads, cannot, and the state stays unloaded
        PrivacyConsentManager.requiredState = -1
        ConfigPrefs.getPreferences(app).edit().putBoolean(StringDecoder.c("", ""), true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The form manager holds this exact splash instance.
        assertSame(splash, FormManager.get().activity)
        assertFalse(GdprState.gdprFormLoaded)
    }

    @Test
    fun forwardedIntentIsHandedOnAfterTheMainScreen() {
        GuideSettings.markGuideShown()
        // toUri with URI_INTENT_SCHEME turns the intent into a string extra, which the splash
        // parses back into an intent.
        val target = Intent(Intent.ACTION_VIEW).setClassName(app, "zalnoren.bratenia.cyritro.sleep.Target")
        val start = Intent(app, SplashActivity::class.java)
            .putExtra(SplashActivity.KEY_BACK_INTENT, target.toUri(Intent.URI_INTENT_SCHEME))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, start).setup().get()
        val shadow = shadowOf(splash)
        // startActivities: the target opens on top of the main screen (the shadow hands back the last first)
        assertEquals("zalnoren.bratenia.cyritro.sleep.Target", shadow.nextStartedActivity.component?.className)
        // Two activities are recorded. After the target comes MainActivity, so MainActivity sits
        // beneath it.
        assertEquals(MAIN, shadow.nextStartedActivity.component?.className)
    }

    @Test
    fun malformedForwardedIntentOpensOnlyTheMainScreen() {
        GuideSettings.markGuideShown()
        // The splash cannot turn this string into an intent.
        val start = Intent(app, SplashActivity::class.java).putExtra(SplashActivity.KEY_BACK_INTENT, "intent:#Intent;action=x")
        val shadow = shadowOf(Robolectric.buildActivity(SplashActivity::class.java, start).setup().get())
        assertEquals(MAIN, shadow.nextStartedActivity.component?.className)
        // No second start follows: the unreadable target is dropped, and the launch still reaches
        // the main screen.
        assertNull(shadow.nextStartedActivity)
    }

    private companion object {
        const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"
        const val GUIDE = "zalnoren.bratenia.cyritro.sleep.guide.GuideActivity"
    }
}
