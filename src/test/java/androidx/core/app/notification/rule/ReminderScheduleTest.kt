/*
 * Robolectric tests of the reminder alarm for the pay-discount scene: after the call to z.c an
 * alarm is expected, which the test takes from the AlarmManager shadow, sends by hand and then
 * polls the NotificationManager shadow for a notification under the scene's id. The file also
 * defines DISCOUNT and offerDiscountScene, which PushMessageTest imports to start from the same
 * rules and user.
 */
package androidx.core.app.notification.rule

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.GuideSettings
import settings.NotificationSettings
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.FcmNotificationRouteActivity
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

@RunWith(RobolectricTestRunner::class)
class ReminderScheduleTest {

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun resetRules() {
        offerDiscountScene()
    }

    /** Schedules the scene's reminder for now, fires its alarm and waits for the receiver to post. */
    private fun scheduleAndFire(): android.app.Notification? {
        z.c(ReminderHelper.getUserType(app, true), DISCOUNT, 0)
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        // Emptying the shadow's alarm list means the next scheduleAndFire sees only an alarm set
        // by its own call, not this one again.
        alarms.scheduledAlarms.clear()
        alarm!!.operation!!.send()
        // Up to 100 rounds of idling the main looper and waiting 20 ms, about two seconds in all.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            notifications.getNotification(DISCOUNT)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun firedReminderPostsANotificationThatOpensTheRoute() {
        val posted = scheduleAndFire()
        assertNotNull(posted)
        // The shadow of the content PendingIntent keeps the Intent it wraps, so its component
        // names the activity a tap would open.
        assertEquals(FcmNotificationRouteActivity::class.java.name, shadowOf(posted!!.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun sceneShownItsDailyMaximumIsDropped() {
        assertNotNull(scheduleAndFire())
        app.getSystemService(NotificationManager::class.java).cancelAll()
        Thread.sleep(5) // a new alarm time
        assertNull(scheduleAndFire())
    }

    @Test
    fun remindersTurnedOffSetNoAlarm() {
        // The same call that sets an alarm in the other tests, made with reminders off, leaves
        // none scheduled.
        NotificationSettings.reminderOn = false
        z.c(ReminderHelper.getUserType(app, true), DISCOUNT, 0)
        assertNull(alarms.nextScheduledAlarm)
    }
}

/** The pay-discount scene, the one that the notification tests offer. */
internal const val DISCOUNT = 117

/** The shipped rules, nothing shown yet, and a core user: the one that the pay-discount scene is offered to. */
internal fun offerDiscountScene() {
    // Both test classes call this from their @Before, so every test starts from the same rules and
    // user.
    ReminderPolicy.reset()
    GuideSettings.userBuyPro = true
    GuideSettings.userMarketType = 2
}
