/*
 * Walks one night from end to end. The Home tab's start button opens SleepLoadingActivity, which
 * turns monitoring on and starts SleepMontorService; after LOADING_MILLIS it opens SleepActivity
 * and finishes. The service's monitor reads the shadow microphone on its own thread and stores a
 * sample each minute under the night's section id, while the test thread changes the amplitude it
 * feeds. SleepActivity then counts down and darkens over the wave of levels; after the wake button
 * is held, it saves the night through its stop dialog.
 */
package zalnoren.bratenia.cyritro.sleep.service

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import database.DbHolder
import entity.SleepRecord2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import sleepmonitor.MotionSensor
import utils.ThreadPoolUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepLoadingActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.HomeFragment
import zalnoren.bratenia.cyritro.sleep.widget.WaveLineView

@RunWith(RobolectricTestRunner::class)
class SleepSessionTest {

    /** The microphone's amplitude now: 10 reads about 20 dB, 100 about 40 dB, 1000 about 60 dB. */
    @Volatile
    private var amplitude: Short = 10

    @After
    fun reset() {
        ShadowAudioRecord.clearSource()
        // shutdownNow interrupts any pool threads still running, such as the recorder's, and the
        // map is then emptied.
        ThreadPoolUtils.pools.values.forEach { it.shutdownNow() }
        ThreadPoolUtils.pools.clear()
        MotionSensor.reset()
        DbHolder.close()
    }

    @Test
    fun aNightFromTheHomeTabIsRecordedClassifiedAndSaved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Each read waits 5 ms so the recorder's loop does not spin; the samples alternate
                // between plus and minus the current amplitude.
                Thread.sleep(5)
                for (i in offset until offset + size) data[i] = if (i % 2 == 0) amplitude else (-amplitude).toShort()
                return size
            }
        })

        // the Home tab's start button opens the loading screen
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its start button can be found and clicked
        // right away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        host.findViewById<View>(R.id.home_start_sleep).performClick()
        val loadingIntent = shadowOf(host).nextStartedActivity
        assertEquals(SleepLoadingActivity::class.java.name, loadingIntent.component!!.className)

        // the loading screen opens the night and starts the monitor service
        val loading = Robolectric.buildActivity(SleepLoadingActivity::class.java, loadingIntent).setup().get()
        // The flag is already set once the loading screen has been created.
        assertTrue(AppSettings.isMonitoring)
        val serviceIntent = shadowOf(loading).nextStartedService
        assertEquals(SleepMontorService::class.java.name, serviceIntent.component!!.className)
        // The service is started with the intent the loading screen sent, with flags 0 and start
        // id 1; its monitor is read from it below.
        val service = Robolectric.buildService(SleepMontorService::class.java, serviceIntent).create().startCommand(0, 1)

        // then SleepActivity, with its countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SleepLoadingActivity.LOADING_MILLIS))
        val sleepIntent = shadowOf(loading).nextStartedActivity
        assertEquals(SleepActivity::class.java.name, sleepIntent.component!!.className)
        assertTrue(loading.isFinishing)
        val sleep = Robolectric.buildActivity(SleepActivity::class.java, sleepIntent).setup().get()
        assertEquals("3", sleep.findViewById<TextView>(R.id.sleep_countdown).text.toString())

        // the recorder stores a sample a minute (here each minute is made to pass at once):
        // a quiet, a middle and a loud stretch
        val sectionId = AppSettings.sectionId
        val recorder = service.get().monitor.getRecorder()
        // The first sample is stored at the first read, before any minute has passed.
        waitFor { DbHolder.samplesOf(sectionId).isNotEmpty() }
        for (level in listOf<Short>(10, 10, 100, 1000)) {
            amplitude = level
            val count = DbHolder.samplesOf(sectionId).size
            // The recorder reads at the new amplitude for 300 ms. Then lastSampleTime is moved
            // back 61 s, so the recorder counts a minute as passed and stores the next sample.
            Thread.sleep(300)
            recorder.lastSampleTime -= 61_000L
            waitFor { DbHolder.samplesOf(sectionId).size > count }
        }

        // countdown over: the screen darkens over the wave of the levels
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800L * 3 + 1500L))
        assertEquals(View.GONE, sleep.findViewById<View>(R.id.sleep_countdown).visibility)
        val wave = sleep.findViewById<WaveLineView>(R.id.voicLine)
        // outAlpha set and a non-empty shownLevels together mean the darkened wave is drawn over
        // the stored levels.
        assertTrue(wave.outAlpha)
        assertTrue(wave.shownLevels.isNotEmpty())

        // holding the wake button fills the awake progress, then the stop dialog offers to save
        val button = sleep.findViewById<View>(R.id.sleep_awake_button)
        // A down event with no up keeps the button held while the looper is advanced by 1600 ms.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.rl_quit_and_save).performClick()
        // The service is destroyed before the checks; by then the monitoring flag must be off.
        service.destroy()

        assertFalse(AppSettings.isMonitoring)
        val stored = DbHolder.session!!.sleepDataDao.load(sectionId) as SleepRecord2
        assertEquals(0, stored.markStatus)
        val samples = DbHolder.samplesOf(sectionId)
        // The saved record points at its first and last sample ids.
        assertEquals(samples.first().id, stored.updateId)
        assertEquals(samples.last().id, stored.endSampleId)
        val next = shadowOf(sleep).nextStartedActivity
        // The started intent carries RESULT_SAVED, and the sleep screen itself is finishing.
        assertEquals(SleepActivity.RESULT_SAVED, next.getIntExtra("", -1))
        assertTrue(sleep.isFinishing)
    }

    /**
     * Polls every 20 ms for up to 10 s without idling the main looper, since the awaited samples
     * come from the recorder's own thread; on timeout, check throws IllegalStateException.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
