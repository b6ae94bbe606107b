/*
 * Tests JournalViewModel's delete, day selection and stage card, and NotificationsViewModel's
 * weekly score when the week before has no scores. saveNight records a night through DbHolder with
 * one level-20 sample per minute, which at base 25 classes every minute as deep. The view models
 * are fed from SleepCache.load, and the main looper is idled so that posted LiveData updates land
 * before the checks. The After hook resets SleepCache and closes DbHolder.
 */
package zalnoren.bratenia.cyritro.sleep.statistics

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.alarm.SleepUtils
import app.statistics.viewmodel.JournalViewModel
import app.statistics.viewmodel.NotificationsViewModel
import cache.SleepCache
import database.DbHolder
import entity.SleepRecord2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.audio.Stages
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

@RunWith(RobolectricTestRunner::class)
class JournalRulesTest {

    @After
    fun reset() {
        SleepCache.reset()
        DbHolder.close()
    }

    private fun saveNight(context: Application, start: Long, minutes: Int) {
        DbHolder.startNight(start, 25, 8)
        for (i in 0 until minutes) {
            DbHolder.insertSample(start, 20f, 20f, 20f, 1, i.toLong(), 60000L, 25f, 0f, 0f, 0f)
        }
        DbHolder.finishNight(context, start, start + minutes * 60000L)
    }

    @Test
    fun deletingANightRemovesItFromTheJournalAndTheSavedNights() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val first = 1_700_000_000_000L
        val second = first + 86_400_000L
        saveNight(context, first, 40)
        saveNight(context, second, 50)
        val viewModel = JournalViewModel()
        // The list is filled by hand from the cache, not loaded by the view model.
        viewModel.userDataList.value = SleepCache.load()
        assertEquals(2, viewModel.userDataList.value!!.size)

        // section_id holds the night's start time.
        val night = viewModel.userDataList.value!!.first { it.section_id == first }
        viewModel.delete(night)
        // Runs the updates that delete posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        // the journal shows the other night, and the database keeps the row marked deleted
        assertEquals(listOf(second), viewModel.userDataList.value!!.map { it.section_id })
        // After the delete, the current night moves to the one that remains.
        assertEquals(second, viewModel.currentSource!!.section_id)
        // The row stays in the database with its delete flag set, so load still finds it.
        assertTrue((DbHolder.session!!.sleepDataDao.load(first) as SleepRecord2).delete)
        // The cache no longer returns the flagged night.
        assertEquals(listOf(second), SleepCache.load().map { it.section_id })
    }

    @Test
    fun selectingADayShowsItsNightAndTheNightsOfItsWeek() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // clear() zeroes the other fields, so the start is exactly 23:00.
        val monday = java.util.Calendar.getInstance().apply {
            clear()
            set(2024, java.util.Calendar.MARCH, 4, 23, 0)
        }.timeInMillis
        val day = 86_400_000L
        saveNight(context, monday, 30)
        // The nights fall on the first day, two days later and eight days later; only the first
        // two share a week.
        saveNight(context, monday + 2 * day, 30)
        saveNight(context, monday + 8 * day, 30)
        val viewModel = JournalViewModel()
        viewModel.userDataList.value = SleepCache.load()

        // Wednesday 6 March: its night, and Monday's and Wednesday's nights as the week
        viewModel.selectDate(com.peppa.widget.calendarview.Calendar.of(monday + 2 * day).toString())
        assertEquals(monday + 2 * day, viewModel.pendingSource!!.section_id)
        assertEquals(listOf(monday, monday + 2 * day), viewModel.weekList.value!!.map { it.section_id })
    }

    @Test
    fun theStageCardGivesRemAndAwakeTheirOwnMinutes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a night of 400 minutes, all of them staged
        val night = UserDataSource(SleepRecord2().apply { deepLength = 100; lightLength = 200; awakeLength = 20; remLength = 80; sectionEndDate = 400 * 60_000L })
        val viewModel = JournalViewModel()
        // A plain Robolectric Activity serves as the context for the labels.
        viewModel.loadDetail(activity, night)
        shadowOf(Looper.getMainLooper()).idle()
        val rem = viewModel.stageDataLive.value!!.stageList.first { it.stages == Stages.REM }
        // REM gets its own label: 80 minutes formatted by SleepUtils.
        assertEquals(SleepUtils.formatMinutesLabel(80, activity), rem.contiuedTime)
        val awake = viewModel.stageDataLive.value!!.stageList.first { it.stages == Stages.AWAKE }
        assertEquals(0.05f, awake.percent)   // 20 of the 400 minutes
    }

    /** With no score last week there is nothing to compare: the weekly chart gets no endless values, but "no data". */
    @Test
    fun aWeekAfterAWeekWithoutScoresShowsNoData() {
        // One night with a score of 8 that ends eight hours after its start.
        val night = UserDataSource(SleepRecord2().apply { sectionDate = 1_700_000_000_000L; sectionEndDate = sectionDate + 8 * 3_600_000L; fractionScore = 8f })
        val viewModel = NotificationsViewModel()
        viewModel.qualityWeekScore(arrayListOf(night), 0f)
        // Polls for up to about a second: while neither LiveData is set it sleeps 10 ms, and every
        // pass idles the main looper to deliver posted values.
        repeat(100) {
            if (viewModel.noDataLiveData.value == null && viewModel.weekScoresLiveData.value == null) Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // With nothing to compare, no weekly scores are posted at all.
        assertEquals(null, viewModel.weekScoresLiveData.value)
        assertEquals(true, viewModel.noDataLiveData.value)
    }
}
