package qualityvm

import com.github.mikephil.charting.data.BarEntry
import database.DbHolder
import entity.SleepRecord2
import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import zalnoren.bratenia.cyritro.sleep.statistics.vm.SleepAffectedNoteData
import zalnoren.bratenia.cyritro.sleep.statistics.vm.SleepQualityScoreData
import zalnoren.bratenia.cyritro.sleep.statistics.vm.SleepQualityState
import kotlin.coroutines.Continuation

/**
 * Loads the saved night that starts at [timestamp] and puts its quality state in the view model.
 * A night that is not saved leaves the state as it is.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SleepQualityLoadTask(
    viewModel: SleepQualityViewModel,
    shown: Boolean,
    timestamp: Long,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = {
    viewModel.shown = shown
    viewModel.timestamp = timestamp
    val dao = DbHolder.session?.sleepDataDao
    val row = dao?.load(timestamp) as SleepRecord2?
    if (dao != null && row != null) {
        @Suppress("UNCHECKED_CAST")
        val earlier = dao.queryBuilder()
            .where(
                UserSleepDataDao.Properties.Delete.eq(false),
                UserSleepDataDao.Properties.MarkStatus.ge(0),
                UserSleepDataDao.Properties.Section_date.le(row.sectionDate)
            )
            .orderAsc(UserSleepDataDao.Properties.Section_date)
            .list() as List<SleepRecord2>
        viewModel.e.a.value = SleepQualityFigures.stateOf(UserDataSource(row), earlier.map { UserDataSource(it) })
    }
}

object SleepQualityFigures {
    /** Stage code of an awake stretch in a night's stage list. */
    private const val AWAKE = 0

    /**
     * The quality page's figures for [night]: its score out of 100 (the stored score is out of
     * 10), the deep and REM shares of the time asleep in percent, which stages it has, the
     * number of times it woke (awake stretches between stretches of sleep), and the scores of
     * the last seven of [history] (the nights up to this one, oldest first).
     */
    fun stateOf(night: UserDataSource, history: List<UserDataSource>): SleepQualityState {
        val asleep = night.deepMinute + night.linghtMinute + night.remMinute
        val stages = night.userSleepData.barChartItemStageArray.orEmpty()
            .split(',').mapNotNull { it.trim().toIntOrNull() }
        val firstSleep = stages.indexOfFirst { it != AWAKE }
        val lastSleep = stages.indexOfLast { it != AWAKE }
        var wakeCount = 0
        if (firstSleep >= 0) {
            for (i in firstSleep + 1..lastSleep) {
                if (stages[i] == AWAKE && stages[i - 1] != AWAKE) wakeCount++
            }
        }
        val last = history.takeLast(7)
        val entries = (0 until 7).map { i ->
            BarEntry(i.toFloat(), last.getOrNull(i)?.let { scoreOf(it) } ?: 0f)
        }
        return SleepQualityState(
            durationMinutes = night.assleep,
            wakeCount = wakeCount,
            startTime = night.section_date,
            endTime = night.section_end_date,
            dateKey = time.FlowUtil.toDateKey(night.section_date),
            scoreData = SleepQualityScoreData(
                score = scoreOf(night),
                deepScore = percentOf(night.deepMinute, asleep),
                remScore = percentOf(night.remMinute, asleep),
                hasDeepSleep = night.deepMinute > 0,
                hasRemSleep = night.remMinute > 0,
                hasLightSleep = night.linghtMinute > 0,
                entries = entries
            ),
            notes = night.userSleepData.sleepNotes.orEmpty().map { SleepAffectedNoteData(it) },
            reminderSet = false
        )
    }

    fun scoreOf(night: UserDataSource): Float = Math.round(night.sleep_score * 10).toFloat()

    private fun percentOf(minutes: Int, total: Int): Float =
        if (total <= 0) 0f else Math.round(minutes * 100f / total).toFloat()
}
