package zalnoren.bratenia.cyritro.sleep.service

import app.sleep.SleepStageClassifier
import database.DbHolder
import org.junit.After
import org.junit.Assert.assertEquals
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
        assertEquals(Stages.LIGHT, SleepStageClassifier.classifyStage(28f, 25))
        assertEquals(Stages.LIGHT, SleepStageClassifier.classifyStage(47.9f, 25))
        assertEquals(Stages.AWAKE, SleepStageClassifier.classifyStage(48f, 25))
        assertEquals(Stages.EMPTY, SleepStageClassifier.classifyStage(-2f, 25))
    }

    @Test
    fun finishingANightStoresItsStagesAndLength() {
        val start = 1_700_000_000_000L
        DbHolder.startNight(start, 25, 8)
        for ((i, level) in listOf(60f, 40f, 20f, 20f, -2f, 50f).withIndex()) {
            DbHolder.insertSample(start, level, level, level, 10, i.toLong(), 60000L, 25f, 0f, 0f, 0f)
        }
        val night = DbHolder.finishNight(start, start + 6 * 60000L)!!
        assertEquals(listOf(0, 1, 2, 2, 0), night.stageArray)
        assertEquals(2, night.deepMinute)
        assertEquals(1, night.linghtMinute)
        assertEquals(2, night.awakeMinute)

        DbHolder.close()
        val stored = DbHolder.session!!.sleepDataDao.load(start) as entity.SleepRecord2
        assertEquals(0, stored.markStatus)
        assertEquals(6, stored.dullFallSleep)
        assertEquals(1, stored.asleepAfterLength)
        assertEquals("0,1,2,2,0", stored.barChartItemStageArray)
    }
}
