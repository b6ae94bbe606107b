/*
 * Checks how SleepStageClassifier turns noise levels into stages and what DbHolder saves for a
 * night. Each database test opens a night with startNight, feeds one sample a minute at a fixed
 * level through insertSample, and closes it with finishNight. finishNight returns the night's
 * summary, and the stored SleepRecord2 is read back through the DAO by the night's start time.
 * DbHolder is closed after every test.
 */
package zalnoren.bratenia.cyritro.sleep.service

import app.sleep.SleepStageClassifier
import database.DbHolder
import org.junit.After
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import entity.SleepRecord2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zalnoren.bratenia.cyritro.sleep.audio.Stages

@RunWith(RobolectricTestRunner::class)
class SleepStagesTest {

    @After
    fun reset() {
        DbHolder.close()
    }

    @Test
    fun levelsAgainstTheBaseLevelGiveTheStage() {
        // base 25: below 28 deep, below 48 light, from 48 awake; no reading is empty
        assertEquals(Stages.DEEP, SleepStageClassifier.classifyStage(27.9f, 25))
        // Exactly 28 is already light, so the deep bound is exclusive.
        assertEquals(Stages.LIGHT, SleepStageClassifier.classifyStage(28f, 25))
        assertEquals(Stages.LIGHT, SleepStageClassifier.classifyStage(47.9f, 25))
        // Exactly 48 is awake, so the light bound is exclusive too.
        assertEquals(Stages.AWAKE, SleepStageClassifier.classifyStage(48f, 25))
        // A negative level such as -2 is classed EMPTY, not deep.
        assertEquals(Stages.EMPTY, SleepStageClassifier.classifyStage(-2f, 25))
    }

    @Test
    fun aSavedNightHasTheStagesOfItsTenMinuteBarsAndItsLength() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val start = 1_700_000_000_000L
        // The start time keys the night: every insertSample and finishNight call passes it, and
        // the saved row is loaded by it.
        DbHolder.startNight(start, 25, 8)
        // fifty minutes: awake, twenty deep, light, awake (base 25: deep under 28, light under 48)
        val levels = List(10) { 60f } + List(20) { 20f } + List(10) { 40f } + List(10) { 60f }
        for ((i, level) in levels.withIndex()) {
            // The loop index goes in with 60000 ms, one sample a minute, matching the fifty-minute
            // end time below.
            DbHolder.insertSample(start, level, level, level, 10, i.toLong(), 60000L, 25f, 0f, 0f, 0f)
        }
        // finishNight can return null; the !! makes that fail the test here.
        val night = DbHolder.finishNight(context, start, start + 50 * 60000L)!!

        // one stage a bar; the night starts and ends awake
        assertEquals(5, night.stageArray.size)
        assertEquals(0, night.stageArray.first())
        // The last three bars are deep, light and awake, so the codes read 2 for deep, 1 for light
        // and 0 for awake.
        assertEquals(listOf(2, 1, 0), night.stageArray.takeLast(3))
        assertTrue(night.sleep_score in 0f..9.8f)

        // The row is loaded after close, and session is still expected to be non-null then.
        DbHolder.close()
        val stored = DbHolder.session!!.sleepDataDao.load(start) as SleepRecord2
        assertEquals(0, stored.markStatus)
        // 50 is the night's length in minutes, from start to start plus 50 minutes.
        assertEquals(50, stored.dullFallSleep)
        // The stored bars are the comma-joined stage codes; for this night the string starts with
        // 0 and ends with 2,1,0.
        assertEquals(night.stageArray.joinToString(","), stored.barChartItemStageArray)
        assertTrue(stored.deepLength > 0 && stored.lightLength > 0 && stored.awakeLength > 0)
    }

    @Test
    fun aNightShorterThanABarKeepsItsMinutesButNoStages() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val start = 1_700_000_000_000L
        DbHolder.startNight(start, 25, 8)
        for ((i, level) in listOf(60f, 40f, 20f, 20f, 50f).withIndex()) {
            DbHolder.insertSample(start, level, level, level, 10, i.toLong(), 60000L, 25f, 0f, 0f, 0f)
        }
        val night = DbHolder.finishNight(context, start, start + 5 * 60000L)!!
        // Five minutes fill no ten-minute bar, so there are no stage codes.
        assertTrue(night.stageArray.isEmpty())
        // Minutes are still counted per sample: the two 20s are deep (2), 40 is light (1), and 60
        // and 50 are awake (2).
        assertEquals(2, night.deepMinute)
        assertEquals(1, night.linghtMinute)
        assertEquals(2, night.awakeMinute)
        // dur_fall_sleep holds the five minutes from start to end, as dullFallSleep held 50 above.
        assertEquals(5, night.dur_fall_sleep)
    }

    @Test
    fun aNightWithoutSamplesKeepsNoBarsOfTheNightBefore() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val start = 1_700_000_000_000L
        DbHolder.startNight(start, 25, 8)
        for (i in 0 until 20) {
            DbHolder.insertSample(start, 60f, 60f, 60f, 10, i.toLong(), 60000L, 25f, 0f, 0f, 0f)
        }
        // A first night of twenty awake minutes at level 60 is saved before the empty one.
        DbHolder.finishNight(context, start, start + 20 * 60000L)
        DbHolder.startNight(start + 86_400_000L, 25, 8)
        // The second night starts a day later and ends one minute after its start, with no
        // samples.
        val empty = DbHolder.finishNight(context, start + 86_400_000L, start + 86_460_000L)!!
        // A maxVolume of 0 shows that none of the first night's level-60 samples carried over.
        assertEquals(0f, empty.maxVolume, 0f)
    }

    /**
     * Only the first two samples, both 100, count: their mean power is 10000, which is 40 in
     * decibels (10·log10).
     */
    @Test
    fun theLevelIsTheMeanPowerOfTheSamplesReadOnly() {
        // two samples read; the buffer's tail still holds an earlier read
        assertEquals(40f, SleepStageClassifier.computeLevelDb(shortArrayOf(100, 100, 3000, 3000), 2), 0.01f)
    }
}
