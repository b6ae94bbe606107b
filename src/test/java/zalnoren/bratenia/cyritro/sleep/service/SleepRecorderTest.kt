package zalnoren.bratenia.cyritro.sleep.service

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.alarm.ContextChecks
import app.settings.AppSettings2
import app.settings.RecordingState
import bratenia.audio.SleepAudioRecorder
import database.DbHolder
import entity.SleepRecord2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import sleepmonitor.DefaultSleepMonitor
import sleepmonitor.MotionSensor
import java.io.FileOutputStream

/** The night's monitor, as the monitor service runs it, fed with microphone samples. */
@RunWith(RobolectricTestRunner::class)
class SleepRecorderTest {

    /** The microphone's amplitude now: 10 reads about 20 dB, 100 about 40 dB, 1000 about 60 dB. */
    @Volatile
    private var amplitude: Short = 10

    @After
    fun reset() {
        ShadowAudioRecord.clearSource()
        MotionSensor.reset()
        DbHolder.close()
    }

    @Test
    fun theMonitorStoresAMinuteSampleAndTheSavedNightHasItsStages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(5)
                for (i in offset until offset + size) data[i] = if (i % 2 == 0) amplitude else (-amplitude).toShort()
                return size
            }
        })
        val start = System.currentTimeMillis()
        AppSettings2.createdAt = start
        AppSettings2.lastUpdated = start
        DbHolder.startNight(start, 23, 0L)

        val monitor = DefaultSleepMonitor(app)
        monitor.isRunning = true
        val recorder = monitor.getRecorder()
        val thread = Thread(monitor).apply { start() }
        // each minute is made to pass at once: a quiet, a middle and a loud stretch
        waitFor { DbHolder.samplesOf(start).isNotEmpty() }
        for (level in listOf<Short>(10, 10, 100, 1000)) {
            amplitude = level
            val count = DbHolder.samplesOf(start).size
            Thread.sleep(300)
            recorder.lastSampleTime -= 61_000L
            waitFor { DbHolder.samplesOf(start).size > count }
        }
        monitor.isRunning = false
        thread.join(5000)

        // the night ends as many minutes after its start as it holds samples
        val night = DbHolder.finishNight(app, start, start + DbHolder.samplesOf(start).size * 60000L)!!
        val levels = night.sampleTabList!!.map { Math.round(it.sampleAvgVolume) }
        // the first sample is taken at the first read; each later one holds a minute of reads
        assertEquals(listOf(20, 20, 40, 60), levels.takeLast(4))
        // a night this short has no ten-minute bar: each minute counts in its stage
        assertEquals(1, night.awakeMinute)
        assertEquals(1, night.linghtMinute)
        assertEquals(levels.size - 2, night.deepMinute)
        val stored = DbHolder.session!!.sleepDataDao.load(start) as SleepRecord2
        assertEquals(0, stored.markStatus)
    }

    @Test
    fun aNoiseClipThatReachesItsMinuteClosesItsFile() {
        val recorder = SleepAudioRecorder(ApplicationProvider.getApplicationContext())
        recorder.startTime = System.currentTimeMillis()
        recorder.startedAt = recorder.startTime
        recorder.silenceTracker = RecordingState()
        recorder.running = true
        recorder.currentLevel = 50f
        // a loud read opens a clip; a minute on, the clip ends
        recorder.updateRecording()
        val clip = recorder.outputStream as FileOutputStream
        recorder.segmentStart -= 61_000L
        recorder.updateRecording()
        assertFalse(recorder.recording)
        assertFalse(clip.fd.valid())
    }

    @Test
    fun aNoiseClipStillOpenWhenTheAlarmTimeEndsTheNightClosesItsFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in offset until offset + size) data[i] = if (i % 2 == 0) 1000 else -1000
                return size
            }
        })
        AppSettings2.createdAt = System.currentTimeMillis()
        // the night ends itself at its wake-up time, which is now; the first loud read opens a clip
        AppSettings2.isHistoryLimit = true
        AppSettings2.verbose = false
        AppSettings2.firstRun = false
        AppSettings2.cookieDomain = ContextChecks.formatHourMinute(System.currentTimeMillis())
        val recorder = SleepAudioRecorder(app).apply { running = true }
        recorder.run()
        assertFalse((recorder.outputStream as FileOutputStream).fd.valid())
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
