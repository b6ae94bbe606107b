package zalnoren.bratenia.cyritro.sleep.alarm

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.alarm.SleepUtils
import app.settings.AppSettings
import app.settings.AppSettings2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
     * wake-up screen. Its signing check compares with an expected slice that the first commit leaves
     * empty, so the check stays in force and stops the screen before it rings.
     */
    @Test
    fun theAlarmOpensTheWakeUpScreenWhoseSigningCheckStopsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.alarmTime = System.currentTimeMillis() - 1000L
        AppSettings2.notificationsEnabled = true

        SleepUtils.launchWakeUp(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WakeUpActivity::class.java.name, intent.component!!.className)

        assertThrows(SecurityException::class.java) {
            Robolectric.buildActivity(WakeUpActivity::class.java, intent).setup()
        }
    }
}
