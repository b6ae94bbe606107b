/*
 * Checks three pieces of app logic on hand-built nights under Robolectric: the quality figures
 * that SleepQualityFigures.stateOf derives from a night and its history, the stage shares from
 * SleepStagesContent.percentages, and the delete action of an AudioListAdapter row. The night
 * helper wraps one SleepRecord2 in a UserDataSource, so every case starts from stage minutes, a
 * score and a stage string. The delete test writes a real file and a real database row through
 * DbHolder.session, and reset closes DbHolder after every test.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.result

import android.app.Activity
import app.sleep.audio.AudioListAdapter
import app.statistics.viewmodel.JournalViewModel
import database.DbHolder
import decoration.ListItemConfig
import entity.SleepRecord2
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import qualityvm.SleepQualityFigures
import recording.AudioFileData
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepStagesContent
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SleepResultRulesTest {

    @After
    fun reset() = DbHolder.close()

    /**
     * Stage lengths are minutes, in the order deep, light, awake, rem; the stage string is
     * comma-separated codes, and in the first test code 0 marks awake.
     */
    private fun night(deep: Int, light: Int, awake: Int, rem: Int, score: Float = 0f, stages: String = "") =
        UserDataSource(SleepRecord2().apply {
            deepLength = deep; lightLength = light; awakeLength = awake; remLength = rem
            fractionScore = score; barChartItemStageArray = stages
        })

    @Test
    fun theQualityFiguresComeFromTheNightsRecord() {
        // awake at the start and the end do not count; the two awake stretches between sleep do
        val night = night(120, 200, 30, 80, 7.46f, "0,1,2,0,0,1,3,0,1,0")
        // Nine nights: eight zero-length ones scored 1 to 8, then this one. The expected trend
        // drops the first two, so nights 3 to 8 give 30 to 80, and this night's 7.46 gives 75, the
        // score times ten rounded from 74.6.
        val history = (1..8).map { night(0, 0, 0, 0, it.toFloat()) } + night
        val state = SleepQualityFigures.stateOf(night, history)

        assertEquals(75f, state.scoreData.score)
        assertEquals(30f, state.scoreData.deepScore)   // 120 of the 400 minutes asleep
        assertEquals(20f, state.scoreData.remScore)
        // The 400 minutes are deep, light and REM; the 30 awake minutes are left out.
        assertEquals(400, state.durationMinutes)
        assertEquals(2, state.wakeCount)
        // the last seven nights, this one last
        assertEquals(listOf(30f, 40f, 50f, 60f, 70f, 80f, 75f), state.scoreData.entries.map { it.y })
    }

    @Test
    fun theStageSharesAddUpToAHundred() {
        // three equal thirds round to 33 each; the largest (the first of them) takes the missing point
        assertArrayEquals(intArrayOf(34, 33, 33, 0), SleepStagesContent.percentages(night(10, 10, 10, 0)))
        // The array keeps the helper's order deep, light, awake, rem, and its base includes awake:
        // 100 of 400 minutes is 25.
        assertArrayEquals(intArrayOf(25, 50, 5, 20), SleepStagesContent.percentages(night(100, 200, 20, 80)))
        // A night with no minutes gives four zeros rather than failing on a zero total.
        assertArrayEquals(intArrayOf(0, 0, 0, 0), SleepStagesContent.percentages(night(0, 0, 0, 0)))
    }

    @Test
    fun deletingAClipRemovesItsFileItsRowAndItsLine() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = File(activity.filesDir, "clip.mp3").apply { writeText("clip") }
        // The database entity, named in full because the imported AudioFileData is the list item
        // type built from it below.
        val row = entity.AudioFileData().apply { filePath = file.name; path = file.path; timestamp = 1L; sectionId = 1L }
        val id = DbHolder.session!!.audioFileDataDao.insert(row)
        // The list item carries the inserted row's id, the same id the database check looks up
        // after the delete.
        val clip = AudioFileData.of(row).also { it.id = id }
        // A second item with another id, which must stay in the list.
        val other = AudioFileData().also { it.id = id + 1 }
        val adapter = AudioListAdapter(activity, ListItemConfig(), JournalViewModel(), mutableListOf(clip, other))
        adapter.items = mutableListOf(clip, other)

        // the clip's menu, as its row's "more" button opens it, and its delete
        val holder = adapter.onCreateViewHolder(androidx.recyclerview.widget.RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }, 0) as AudioListAdapter.AudioViewHolder
        adapter.onBindViewHolder(holder, 0)
        holder.moreButton.performClick()
        // Runs the click's posted work, so the popup is showing before it is looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val popup = org.robolectric.Shadows.shadowOf(activity.application).latestPopupWindow
        popup.contentView.findViewById<android.view.View>(zalnoren.bratenia.cyritro.sleep.R.id.btnDelete).performClick()

        assertFalse(file.exists())
        assertNull(DbHolder.session!!.audioFileDataDao.load(id))
        assertEquals(listOf(other), adapter.items)
        // An identity check: the deleted item's reference must be gone from allData too, not just
        // from items.
        assertTrue(adapter.allData.none { it === clip })
    }
}
