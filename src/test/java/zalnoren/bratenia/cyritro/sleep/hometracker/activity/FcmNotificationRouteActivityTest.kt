/*
 * Follows a tapped bedtime reminder into FcmNotificationRouteActivity. tapBedtimeReminder calls
 * z.e for BEDTIME_SCENE, reads the posted notification back under that id, and returns the intent
 * its content PendingIntent would start. Each test builds the route activity with that intent
 * after setting the flags the route reads. A cold start goes through SplashActivity with
 * KEY_BACK_INTENT carried along, a warm app opens MainActivity with the scene id, and a running
 * recording opens nothing. In all three tests the notification is gone afterwards and the route is
 * finishing.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.notification.rule.NotificationData
import androidx.core.app.notification.rule.z
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

@RunWith(RobolectricTestRunner::class)
class FcmNotificationRouteActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /** Posts the bedtime scene's reminder and answers the intent that tapping it starts. */
    private fun tapBedtimeReminder(): Intent {
        // BEDTIME_SCENE goes in as the third value, and the posted notification is then looked up
        // by that same number.
        z.e(app, NotificationData(1, 12, BEDTIME_SCENE))
        val posted = shadowOf(manager).getNotification(BEDTIME_SCENE)
        assertNotNull(posted)
        // savedIntent is the intent the PendingIntent was built from, which is what a tap would
        // start.
        return shadowOf(posted.contentIntent).savedIntent
    }

    @Test
    fun coldStartForwardsTheTargetThroughTheSplash() {
        // Set directly, because the route reads this flag to choose between the splash and opening
        // the target itself.
        app.isColdStart = true
        val tap = tapBedtimeReminder()
        val route = Robolectric.buildActivity(FcmNotificationRouteActivity::class.java, tap).setup().get()

        val next = shadowOf(route).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        // The splash receives the same back-intent string the notification carried, so it can open
        // the target over MainActivity, as SplashActivityTest checks.
        assertEquals(tap.getStringExtra(SplashActivity.KEY_BACK_INTENT), next.getStringExtra(SplashActivity.KEY_BACK_INTENT))
        // The reminder is cancelled even on the splash path.
        assertNull(shadowOf(manager).getNotification(BEDTIME_SCENE))
        assertTrue(route.isFinishing)
    }

    @Test
    fun warmAppOpensTheTargetAndCancelsTheReminder() {
        app.isColdStart = false
        val route = Robolectric.buildActivity(FcmNotificationRouteActivity::class.java, tapBedtimeReminder()).setup().get()

        val next = shadowOf(route).nextStartedActivity
        assertEquals(MAIN, next.component?.className)
        // The scene id travels as an int extra. A missing extra would read as the default 0 and
        // fail the check.
        assertEquals(BEDTIME_SCENE, next.getIntExtra(ReminderHelper.getSCENE_ID(), 0))
        assertNull(shadowOf(manager).getNotification(BEDTIME_SCENE))
        assertTrue(route.isFinishing)
    }

    @Test
    fun whileANightIsRecordedNothingOpens() {
        app.isColdStart = false
        // With a recording running, the route starts nothing but still cancels the reminder and
        // finishes.
        AppSettings.isMonitoring = true
        val route = Robolectric.buildActivity(FcmNotificationRouteActivity::class.java, tapBedtimeReminder()).setup().get()

        assertNull(shadowOf(route).nextStartedActivity)
        assertNull(shadowOf(manager).getNotification(BEDTIME_SCENE))
        assertTrue(route.isFinishing)
        // Put back so later tests do not see a running recording.
        AppSettings.isMonitoring = false
    }

    private companion object {
        /**
         * Serves both as the scene number and as the id of the posted notification.
         */
        const val BEDTIME_SCENE = 77
        const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"
    }
}
