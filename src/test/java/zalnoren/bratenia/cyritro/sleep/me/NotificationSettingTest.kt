/*
 * Robolectric tests for the reminder switch of the notification settings. The settings activity
 * fails its setup with a SecurityException, so each test checks that failure and then drives
 * NotificationSettingViewModel directly with onAction. Turning reminders on schedules two alarms.
 * The tests fire them by sending their PendingIntents, read the posted notifications, and follow a
 * tap into FcmNotificationRouteActivity. Work posted from background threads is awaited by
 * polling, and the default time zone that one test moves is restored in @After.
 */
package zalnoren.bratenia.cyritro.sleep.me

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.notification.rule.DISCOUNT
import androidx.core.app.notification.rule.offerDiscountScene
import androidx.test.core.app.ApplicationProvider
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import settings.NotificationSettings
import settingvm.NotificationSettingAction
import settingvm.NotificationSettingViewModel
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.FcmNotificationRouteActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.NotificationSettingActivity
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

@RunWith(RobolectricTestRunner::class)
class NotificationSettingTest {

    private val zone = TimeZone.getDefault()
    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()
    /**
     * Getters, so the shadows always wrap the current application's system services.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        offerDiscountScene()
        // Reminders are set off before each test, so the first switchReminders call turns them on.
        ReminderHelper.getUserType(app, true)
        NotificationSettings.reminderOn = false
    }

    /**
     * Up to 200 rounds, about 4 s, each idling the main looper, calling read and sleeping 20 ms.
     * Returns the first non-null value, or null if none came within the limit.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The screen stops at its signing check; its view model is what the switch drives. */
    private fun openSettings(): NotificationSettingViewModel {
        val stop = runCatching { Robolectric.buildActivity(NotificationSettingActivity::class.java).setup() }.exceptionOrNull()
        // Walks the cause chain of the setup failure. If setup did not fail, the sequence is empty
        // and the assertion fails.
        assertTrue(generateSequence(stop) { it.cause }.any { it is SecurityException })
        return NotificationSettingViewModel(app)
    }

    private fun switchReminders(settings: NotificationSettingViewModel) {
        // One OnChangeNofity action toggles reminders. Idling then runs whatever work the view
        // model posted to the main thread.
        settings.onAction(NotificationSettingAction.OnChangeNofity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The alarms that the shipped scenes set for this core user: the pay discount's and the latest updates'
     * (the other scenes' styles are for the user types that hidden strings name, none of them this one's).
     */
    private fun offeredAlarms(): List<ShadowAlarmManager.ScheduledAlarm> =
        waitFor { alarms.scheduledAlarms.takeIf { it.size == 2 }?.toList() }!!

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** A zone where the time is 23:59:50: the reminder's time (midnight, see ReminderHelper) comes in ten seconds. */
    private fun tenSecondsBeforeMidnight() {
        val day = 24 * 3_600_000L
        val sinceMidnightUtc = System.currentTimeMillis() % day
        // For example, at 01:00 UTC, sinceMidnightUtc is 3,600,000. The offset becomes (86,400,000
        // − 10,000 − 3,600,000) % 86,400,000 = 82,790,000 ms, and local time is 01:00 + 22:59:50 =
        // 23:59:50.
        TimeZone.setDefault(SimpleTimeZone(((day - 10_000 - sinceMidnightUtc) % day).toInt(), "late"))
    }

    @Test
    fun reminderSetInTheSettingsFiresAndItsTapOpensTheMainScreen() {
        tenSecondsBeforeMidnight()
        val settings = openSettings()
        switchReminders(settings)
        assertTrue(NotificationSettings.reminderOn)
        assertTrue(settings.state.value.enabled)

        val scheduled = offeredAlarms()
        // Each alarm must fall within the next minute, which shows that the zone change moved the
        // reminder time close to now.
        assertTrue(scheduled.all { it.triggerAtTime - System.currentTimeMillis() in 0..60_000 })
        // The recorded list is emptied, and each alarm is fired by hand by sending its
        // PendingIntent.
        alarms.scheduledAlarms.clear()
        scheduled.forEach { it.operation!!.send() }
        val posted: Notification = waitFor { notifications.getNotification(DISCOUNT) }!!
        // The other alarm posts the latest-updates notification, under id 212.
        assertNotNull(waitFor { notifications.getNotification(LATEST_UPDATES) })

        // With isColdStart false, the tap's route activity is expected to start MainActivity
        // directly.
        app.isColdStart = false
        // savedIntent is the intent stored inside the notification's content PendingIntent, and it
        // is used to launch the route activity.
        val tap = shadowOf(posted.contentIntent).savedIntent
        val route = Robolectric.buildActivity(FcmNotificationRouteActivity::class.java, tap).setup().get()
        assertEquals(MAIN, shadowOf(route).nextStartedActivity.component?.className)
    }

    @Test
    fun turningRemindersOffCancelsTheirAlarms() {
        val settings = openSettings()
        switchReminders(settings)
        // Waits until both alarms are recorded, so turning reminders off below has alarms to
        // cancel.
        offeredAlarms()

        switchReminders(settings)
        assertTrue(!NotificationSettings.reminderOn)
        // The lambda returns Unit once no alarm is left. assertNotNull therefore checks that the
        // alarms were cancelled within the wait.
        assertNotNull(waitFor { if (alarms.nextScheduledAlarm == null) Unit else null })
    }

    @Test
    fun tapOnTheSwitchShownOffWhileTheSystemBlocksNotificationsKeepsRemindersOn() {
        NotificationSettings.reminderOn = true
        // The system blocks notifications while the stored setting is still on.
        notifications.setNotificationsEnabled(false)
        val settings = openSettings()
        // Refresh lets the view model read the blocked state before the tap.
        settings.onAction(NotificationSettingAction.Refresh)
        switchReminders(settings)
        // The tap on the switch must not turn the stored setting off.
        assertTrue(NotificationSettings.reminderOn)
    }

    private companion object {
        const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"
        /**
         * The notification id under which the latest-updates reminder is posted.
         */
        const val LATEST_UPDATES = 212
    }
}
