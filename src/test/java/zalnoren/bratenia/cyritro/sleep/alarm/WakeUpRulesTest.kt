/*
 * Checks the wake-up alarm's rules under Robolectric by listening on the local broadcast bus for
 * the play and stop actions. Each test sets AppSettings fields and drives
 * SleepScoreAdapter.ringer, a SleepMontorService or a MoodDialog. It then drains the main looper
 * so that queued broadcasts and callbacks run before the assertions read what was heard. The
 * receiver collects actions into one shared list, so listen must run before the actions to be
 * recorded, and reset unregisters the receiver and restores the alarm settings for the next test.
 */
package zalnoren.bratenia.cyritro.sleep.alarm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.dialog.MoodDialog
import app.settings.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.SleepScoreAdapter
import zalnoren.bratenia.cyritro.sleep.service.SleepMontorService
import viewmodel.WakeUpViewModel
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
class WakeUpRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val heard = ArrayList<String>()
    /**
     * Appends each received action in arrival order, so assertions compare whole sequences,
     * duplicates included; the action is unwrapped with !!, so a broadcast without one would throw
     * here.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            heard.add(intent.action!!)
        }
    }

    /**
     * Only the two wake-up actions pass this filter, so other local broadcasts never reach heard.
     */
    private fun listen() {
        val filter = IntentFilter().apply {
            addAction("WAKE_UP_ACTION_PLAY")
            addAction("WAKE_UP_ACTION_STOP")
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
    }

    @After
    fun reset() {
        // Reset also runs for tests that never called listen.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
        AppSettings.alarmTime = 0L
        AppSettings.isAlarmPlaying = false
        AppSettings.wakeUpMood = -1
    }

    @Test
    fun theAlarmRingsAgainOnlyOnceItsTimeHasCome() {
        listen()
        // Ten minutes ahead (10 * 60_000 = 600 000 ms), so this resume must send nothing.
        AppSettings.alarmTime = System.currentTimeMillis() + 10 * 60_000L
        SleepScoreAdapter.ringer.resume()
        idle()
        assertTrue(heard.isEmpty())

        // One second in the past: the time has come, so the next resume sends exactly one PLAY.
        AppSettings.alarmTime = System.currentTimeMillis() - 1000L
        SleepScoreAdapter.ringer.resume()
        idle()
        assertEquals(listOf("WAKE_UP_ACTION_PLAY"), heard)

        // while it sounds, resuming starts nothing more; stopping silences it
        AppSettings.isAlarmPlaying = true
        SleepScoreAdapter.ringer.resume()
        SleepScoreAdapter.ringer.stop()
        idle()
        // Only one PLAY is in the list, so the resume made while isAlarmPlaying was true added
        // nothing.
        assertEquals(listOf("WAKE_UP_ACTION_PLAY", "WAKE_UP_ACTION_STOP"), heard)
        assertFalse(SleepScoreAdapter.ringer.isRinging())
    }

    @Test
    fun stoppingTheAlarmStopsItsVibration() {
        // With alarmMode set to 1, the test expects the PLAY broadcast to start a vibration.
        AppSettings.alarmMode = 1
        // The service is only created, never started or bound, yet it must already react to the
        // broadcast below.
        Robolectric.buildService(SleepMontorService::class.java).create()
        // PLAY is sent directly rather than through the ringer, so only the service's handling of
        // it is exercised.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("WAKE_UP_ACTION_PLAY"))
        idle()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        SleepScoreAdapter.ringer.stop()
        idle()
        assertFalse(vibrator.isVibrating)
    }

    @Test
    fun aChosenMoodEndsTheAlarmAndIsKept() {
        listen()
        // Set before the choice, so the alarm counts as playing; heard then holds only STOP.
        AppSettings.isAlarmPlaying = true
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = WakeUpViewModel()
        val dialog = MoodDialog(activity)
        // The picked mood goes to saveWakeUp, which the test expects to publish it in wakeUpDone,
        // keep it in AppSettings.wakeUpMood and send STOP.
        dialog.onSelected = { model.saveWakeUp(it, activity, true, true) }
        dialog.show()
        // The third mood view yields the value 2, as the assertions below show.
        dialog.binding.thirdMoodView.performClick()
        idle()

        assertEquals(2, model.wakeUpDone.value)
        assertEquals(2, AppSettings.wakeUpMood)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("WAKE_UP_ACTION_STOP"), heard)
    }

    @Test
    fun cancellingTheMoodPromptAnswersNone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = ArrayList<Int>()
        val dialog = MoodDialog(activity)
        dialog.onSelected = { answers.add(it) }
        dialog.show()
        // Cancelling, rather than picking, makes onSelected report -1, the same value that reset
        // writes back to wakeUpMood.
        dialog.cancel()
        idle()
        assertEquals(listOf(-1), answers)
    }

    /**
     * Runs every task queued on the paused main looper, including the posted local broadcast
     * deliveries.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
