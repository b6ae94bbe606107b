package zalnoren.bratenia.cyritro.sleep.alarm

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.alarm.SleepUtils
import app.settings.AppSettings
import app.settings.AppSettings2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

@RunWith(RobolectricTestRunner::class)
class WakeUpAlarmTest {
    @After
    fun reset() {
        AppSettings.alarmTime = 0L
        AppSettings.isAlarmPlaying = false
        AppSettings2.lastSyncTime = 0L
    }

    /**
     * The alarm of a session (AppSettings.alarmTime) has come: SleepUtils.launchWakeUp opens the
     * wake-up screen, which rings; snooze sets the alarm again the snooze length later; holding the
     * wake button counts down and stops, going on to MainActivity.
     */
    @Test
    fun theAlarmOpensTheWakeUpScreenWhichSnoozesAndStops() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.alarmTime = System.currentTimeMillis() - 1000L
        AppSettings2.notificationsEnabled = true
        AppSettings2.syncOnWifi = true
        AppSettings2.connectTimeout = 5

        SleepUtils.launchWakeUp(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WakeUpActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(WakeUpActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val snooze = activity.findViewById<View>(R.id.btn_snooze)
        assertEquals(View.VISIBLE, snooze.visibility)

        snooze.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_snoozing_tips).visibility)
        assertTrue(AppSettings.alarmTime > System.currentTimeMillis() + 4 * 60_000L)

        val wake = activity.findViewById<View>(R.id.btn_wake_up)
        wake.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_progress_parent).visibility)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun snoozeSetsTheAlarmAgainTheSnoozeLengthLater() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.alarmTime = System.currentTimeMillis() - 1000L
        AppSettings2.syncOnWifi = true
        AppSettings2.setSnoozeInterval(15)
        val activity = Robolectric.buildActivity(WakeUpActivity::class.java, Intent(app, WakeUpActivity::class.java)).setup().get()

        activity.findViewById<View>(R.id.btn_snooze).performClick()
        val minute = System.currentTimeMillis() / 60_000L * 60_000L
        assertEquals(minute + 15 * 60_000L, AppSettings.alarmTime)
        assertEquals(AppSettings.alarmTime, AppSettings2.lastSyncTime)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btn_snooze).visibility)
    }

    @Test
    fun withSnoozeOffTheScreenOffersNoSnooze() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings2.syncOnWifi = true
        AppSettings2.pageSize = 0
        val activity = Robolectric.buildActivity(WakeUpActivity::class.java, Intent(app, WakeUpActivity::class.java)).setup().get()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btn_snooze).visibility)
        AppSettings2.pageSize = 1800
    }
}
