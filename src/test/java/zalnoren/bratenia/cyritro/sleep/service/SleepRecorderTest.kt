package zalnoren.bratenia.cyritro.sleep.service

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings2
import database.DbHolder
import entity.SleepRecord2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import sleepmonitor.DefaultSleepMonitor
import sleepmonitor.MotionSensor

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

        val night = DbHolder.finishNight(start, System.currentTimeMillis())!!
        val levels = night.sampleTabList!!.map { it.sampleAvgVolume.toInt() }
        // the first sample is taken at the first read; each later one holds a minute of reads
        assertEquals(listOf(2, 1, 0), night.stageArray.takeLast(3))
        assertEquals(listOf(20, 40, 60), levels.takeLast(3))
        val stored = DbHolder.session!!.sleepDataDao.load(start) as SleepRecord2
        assertEquals(0, stored.markStatus)
        assertEquals(night.stageArray.joinToString(","), stored.barChartItemStageArray)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
