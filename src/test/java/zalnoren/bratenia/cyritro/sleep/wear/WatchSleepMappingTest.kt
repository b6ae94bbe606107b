/*
 * Checks how WatchAuthSyncManager converts imported sleep. toSleepData turns timed stage segments
 * into stage minutes, a time to fall asleep and a ten-minute stage string, and toRecord turns that
 * into a database row. fitbitStage and healthConnectStage map source stage names onto the codes 0
 * awake, 1 light, 2 deep and 3 REM.
 */
package zalnoren.bratenia.cyritro.sleep.wear

import androidx.health.connect.client.records.SleepSessionRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager.Segment

/** How an imported night becomes one of the app's nights. */
@RunWith(RobolectricTestRunner::class)
class WatchSleepMappingTest {
    /**
     * One minute in milliseconds.
     */
    private val m = 60_000L

    @Test
    fun stageMinutesTimeToFallAsleepAndOneStagePerTenMinutes() {
        // 0-12 awake, 12-30 light, 30-55 deep, 55-60 REM
        val data = WatchAuthSyncManager.toSleepData(7, 0, 60 * m, WatchSyncSource.FITBIT, listOf(
            Segment(WatchAuthSyncManager.AWAKE, 0, 12 * m),
            Segment(WatchAuthSyncManager.LIGHT, 12 * m, 30 * m),
            Segment(WatchAuthSyncManager.DEEP, 30 * m, 55 * m),
            Segment(WatchAuthSyncManager.REM, 55 * m, 60 * m),
        ))
        assertEquals(listOf(12, 18, 25, 5), listOf(data.awakeLength, data.lightLength, data.deepLength, data.remLength))
        // The minutes awake before the first sleep segment.
        assertEquals(12, data.asleepAfterLength)
        // dullFallSleep equals the whole 60-minute span from start to end.
        assertEquals(60, data.dullFallSleep)
        // each ten minutes takes the stage that fills most of them (50-60: five deep, five REM: the first wins)
        assertEquals("0,1,1,2,2,2", data.barChartItemStageArray)

        val row = WatchAuthSyncManager.toRecord(data)
        assertEquals(0L, row.id)
        assertEquals(0, row.markStatus)
        assertEquals(60 * m, row.sectionEndDate)
    }

    @Test
    fun fitbitClassicAndStageLevelsAndHealthConnectStages() {
        assertEquals(listOf(0, 0, 0, 1, 1, 2, 3), listOf("wake", "awake", "restless", "light", "asleep", "deep", "rem").map(WatchAuthSyncManager::fitbitStage))
        assertEquals(1, WatchAuthSyncManager.healthConnectStage(SleepSessionRecord.STAGE_TYPE_SLEEPING))
        assertEquals(0, WatchAuthSyncManager.healthConnectStage(SleepSessionRecord.STAGE_TYPE_OUT_OF_BED))
        assertEquals(3, WatchAuthSyncManager.healthConnectStage(SleepSessionRecord.STAGE_TYPE_REM))
        // UNKNOWN maps to null, which is no stage code.
        assertNull(WatchAuthSyncManager.healthConnectStage(SleepSessionRecord.STAGE_TYPE_UNKNOWN))
    }
}
