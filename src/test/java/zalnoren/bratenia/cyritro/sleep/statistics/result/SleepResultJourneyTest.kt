/*
 * Follows one saved night from the Statistics tab's journal to SleepNewQualityActivity, its score
 * explanation, and SleepStagesActivity. The night is recorded through DbHolder with 420 one-minute
 * samples, then read back as a UserDataSource whose minutes and score give the expected texts.
 * StatisticsFragment runs in the plain TabHost activity. The journal's cards come from calls to
 * its adapters, and each click's intent is taken from the host's shadow and launched with
 * ActivityScenario. The After hook destroys the host and resets SleepCache and DbHolder.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.result

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import app.journal.JournalFragment
import base.BaseActivity
import cache.SleepCache
import database.DbHolder
import entity.SleepRecord2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepNewQualityActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepScoreExplainActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepStagesActivity
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import java.util.Calendar

/** A saved night, from the journal of the Statistics tab to its quality and stages pages. */
@RunWith(RobolectricTestRunner::class)
class SleepResultJourneyTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Stays null if the test fails before the host is built; reset then skips destroy.
     */
    private var tab: org.robolectric.android.controller.ActivityController<TabHost>? = null

    @After
    fun reset() {
        // the tab's pages listen on the app's event bus (a singleton) until their host is destroyed
        tab?.destroy()
        SleepCache.reset()
        DbHolder.close()
    }

    @Test
    fun theJournalOpensTheNightsQualityAndStagesPages() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val start = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 4, 23, 0) }.timeInMillis
        DbHolder.startNight(start, 25, 8)
        for (i in 0 until 420) {
            // Every third 30-minute block is at 45, the rest at 20: minutes 0–29 are 45, 30–89 are
            // 20, 90–119 are 45, and so on; at base 25, 45 is light and 20 is deep.
            val level = if ((i / 30) % 3 == 0) 45f else 20f
            DbHolder.insertSample(start, level, level, level, 1, i.toLong(), 60000L, 25f, 0f, 0f, 0f)
        }
        DbHolder.finishNight(context, start, start + 420 * 60000L)
        // The row is loaded after finishNight, so the checks below use the saved minutes and
        // score.
        val night = UserDataSource(DbHolder.session!!.sleepDataDao.load(start) as SleepRecord2)
        // the analyser turns the bars around each deep run into REM; their minutes are saved with the night
        assertTrue(night.remMinute > 0)

        // MainActivity stops before its tabs (see MainShellTest): the tab page runs in a plain BaseActivity
        val host = Robolectric.buildActivity(TabHost::class.java).setup().also { tab = it }.get()
        // commitNow attaches the fragment at once, before settling.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, StatisticsFragment()).commitNow()
        val root = host.window.decorView
        // settle idles the looper and lays the window out at 1080 by 8000 pixels, thirty times.
        settle(root)

        // The journal's list stops at its stage card, whose bind reads a hidden number (decoded to ""),
        // so the cards are made here as the list makes them, for the journal's night.
        val journal = host.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<JournalFragment>().first()
        val list = root.findViewById<RecyclerView>(R.id.jounral_recyclerview)
        // View type 0 and position 0: the first score card.
        val scoreCard = journal.sleepScoreAdapter.onCreateViewHolder(list, 0)
        journal.sleepScoreAdapter.onBindViewHolder(scoreCard, 0)
        // The click only records the started intent on the host's shadow; the activity is launched
        // separately below.
        scoreCard.scoreView.performClick()
        val quality = shadowOf(host).nextStartedActivity
        assertEquals(SleepNewQualityActivity::class.java.name, quality.component?.className)
        // use closes the activity when the block ends.
        ActivityScenario.launch<SleepNewQualityActivity>(quality).use { scenario ->
            val asleep = night.deepMinute + night.linghtMinute + night.remMinute
            // The score shows times ten and rounded: 7.34 shows as 73.
            rule.waitUntil(5_000) {
                rule.onAllNodes(androidx.compose.ui.test.hasText(Math.round(night.sleep_score * 10).toString()))
                    .fetchSemanticsNodes().isNotEmpty()
            }
            // Deep share of the asleep minutes, rounded to a whole percent: 150 of 300 shows 50%.
            rule.onNodeWithText(Math.round(night.deepMinute * 100f / asleep).toString() + "%").assertExists()
            // Asleep time as whole hours and remaining minutes: 395 shows 6 h 35 m.
            rule.onNodeWithText("${night.assleep / 60} h ${night.assleep % 60} m").assertExists()
            rule.onNodeWithContentDescription(context.getString(R.string.result_score_explain)).performClick()
            rule.waitForIdle()
            // The explanation page's intent is read from the quality activity's own shadow.
            scenario.onActivity {
                assertEquals(SleepScoreExplainActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            }
        }

        // The stage card is created but not bound; its REM icon's click starts the stages page.
        journal.sleepStageAdapter.onCreateViewHolder(list, 0).itemView.findViewById<View>(R.id.iv_stage_rem_click).performClick()
        val stages = shadowOf(host).nextStartedActivity
        assertEquals(SleepStagesActivity::class.java.name, stages.component?.className)
        ActivityScenario.launch<SleepStagesActivity>(stages).use {
            // Here the share counts awake minutes too, unlike the quality page's asleep total.
            val total = night.deepMinute + night.linghtMinute + night.awakeMinute + night.remMinute
            val deep = Math.round(night.deepMinute * 100f / total)
            rule.waitUntil(5_000) {
                // A substring match, so the percent may sit inside a longer text.
                rule.onAllNodes(androidx.compose.ui.test.hasText("$deep%", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    /**
     * A bare BaseActivity that hosts the fragment.
     */
    class TabHost : BaseActivity()

    private fun settle(root: View) = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
        /**
         * The 8000-pixel height lets the journal list lay out more of its cards than a
         * screen-sized window would.
         */
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
    }

    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
}
