/*
 * Follows the Fitbit import end to end. The source picker opens the sync settings, Connect Fitbit
 * opens a browser intent to FitbitServer.HOST, FitbitServer.answer builds the redirect that
 * FitBitRedictReceiverActivity receives, and FitbitSyncStatusActivity imports the nights held in
 * FitbitServer.nights. The first test then shows StatisticsFragment in a plain host and reads
 * every TextView for the night lengths; the others cover a refused authorization and a failing
 * server with a retry. reset puts FitbitServer, both prefs, FitBitConnectionState and SleepCache
 * back and closes DbHolder, since all of them outlive a test.
 */
package zalnoren.bratenia.cyritro.sleep.wear

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import base.BaseActivity
import cache.SleepCache
import com.fitbit.api.FitbitServer
import database.DbHolder
import fitbit.FitBitConnectionState
import fitbit.FitbitAccountPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.fitbit.activity.FitBitRedictReceiverActivity
import zalnoren.bratenia.cyritro.sleep.fitbit.activity.FitbitSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSourcePickerActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSyncSettingsActivity
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import java.util.Calendar

/** Fitbit from the source picker: connect, the redirect, the import, and the nights in the journal. */
@RunWith(RobolectricTestRunner::class)
class WearImportTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        FitbitServer.reset()
        FitbitAccountPrefs.f()?.edit()?.clear()?.commit()
        WatchSyncPrefs.f()?.edit()?.clear()?.commit()
        // A static field, set back to -1 here along with the other shared state.
        FitBitConnectionState.state = -1
        SleepCache.reset()
        DbHolder.close()
    }

    /** A night that started at 23:00 [daysAgo] days before today, [minutes] long, in light and deep sleep. */
    private fun night(id: Long, daysAgo: Int, minutes: Int): FitbitServer.SleepLog {
        // Today at 23:00:00.000 local time, moved back daysAgo days.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_YEAR, -daysAgo)
        }.timeInMillis
        // Half the night in seconds, rounded down to whole minutes: 420 minutes gives 12600 s.
        // Deep takes the rest, so odd lengths still add up.
        val half = minutes / 2 * 60
        // Level durations are seconds, so deep starts half * 1000 ms after the start.
        return FitbitServer.SleepLog(id, start, start + minutes * 60_000L, listOf(
            FitbitServer.Level("light", start, half),
            FitbitServer.Level("deep", start + half * 1000L, minutes * 60 - half),
        ))
    }

    /**
     * Each poll runs the main looper and peeks without taking the intent, and the intent is taken
     * only once the next one targets cls. Another activity's intent first in the queue stalls the
     * wait until it times out after 5 s.
     */
    private fun waitForStart(cls: Class<*>): Intent {
        rule.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).peekNextStartedActivity()?.component?.className == cls.name
        }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun fitbitIsChosenConnectedAndItsTwoNightsShowInTheJournal() {
        // two nights of one week (weeks start on Monday): the journal shows the last night's week
        val daysAgo = if (Calendar.getInstance()[Calendar.DAY_OF_WEEK] == Calendar.WEDNESDAY) 2 else 3
        FitbitServer.nights += listOf(night(1, daysAgo, 420), night(2, daysAgo - 1, 480))

        WatchSourcePickerActivity.start(host(), null)
        ActivityScenario.launch<WatchSourcePickerActivity>(shadowOf(app).nextStartedActivity).use {
            rule.onNodeWithText("Fitbit").performClick()
            val settings = waitForStart(WatchSyncSettingsActivity::class.java)
            ActivityScenario.launch<WatchSyncSettingsActivity>(settings).use {
                rule.onNodeWithText("Connect Fitbit").performClick()
                val browser = shadowOf(app).nextStartedActivity
                assertEquals(FitbitServer.HOST, browser.data?.host)

                // the browser comes back through the redirect deep link
                val redirect = FitbitServer.answer(browser.data!!, allow = true)
                Robolectric.buildActivity(FitBitRedictReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup()

                val sync = waitForStart(FitbitSyncStatusActivity::class.java)
                ActivityScenario.launch<FitbitSyncStatusActivity>(sync).use {
                    rule.waitUntil(5_000) { rule.onAllNodesWithText("Sync complete").fetchSemanticsNodes().isNotEmpty() }
                    assertTrue(rule.onAllNodesWithText("2 nights imported", substring = true).fetchSemanticsNodes().isNotEmpty())
                }
            }
        }

        val journal = Robolectric.buildActivity(TabHost::class.java).setup()
        // The journal's list, read as the text of every TextView under it.
        val texts = texts(openJournal(journal.get()).findViewById(R.id.jounral_recyclerview))
        journal.destroy()
        // The 420 and 480 minute lengths must both appear; on failure the message lists every text
        // that was read.
        assertTrue(texts.toString(), texts.containsAll(listOf("420", "480")))
    }

    @Test
    fun aRefusedFitbitAuthorizationLinksNothingAndStartsNoImport() {
        WatchSyncSettingsActivity.start(host())
        ActivityScenario.launch<WatchSyncSettingsActivity>(shadowOf(app).nextStartedActivity).use {
            rule.onNodeWithText("Connect Fitbit").performClick()
            // The browser intent is taken here, so the null check below sees only what the refusal
            // started.
            val redirect = FitbitServer.answer(shadowOf(app).nextStartedActivity.data!!, allow = false)
            Robolectric.buildActivity(FitBitRedictReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup()
            rule.waitForIdle()
            rule.onNodeWithText("Not connected").assertExists()
            // A refused authorization leaves an empty token.
            assertEquals("", FitbitAccountPrefs.token)
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    @Test
    fun aFailedFitbitSyncShowsTheRetryWhichImportsOnceTheServerAnswers() {
        FitbitServer.nights += night(1, 2, 450)
        // Links the account without the UI: an approved answer to an authorize URL, with its code
        // exchanged for the token.
        val answer = FitbitServer.answer(FitbitServer.authorizeUrl(FitbitServer.HOST, "x://fitbit", 0), allow = true)
        FitbitAccountPrefs.token = FitbitServer.exchangeCode(answer.getQueryParameter("code")!!)!!
        // The server fails while this is set; it is cleared before Try again.
        FitbitServer.failing = true

        FitbitSyncStatusActivity.start(host(), null, "")
        ActivityScenario.launch<FitbitSyncStatusActivity>(shadowOf(app).nextStartedActivity).use {
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Sync failed").fetchSemanticsNodes().isNotEmpty() }
            FitbitServer.failing = false
            rule.onNodeWithText("Try again").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Sync complete").fetchSemanticsNodes().isNotEmpty() }
        }
        // Only the retry imported, so one night is in the cache.
        assertEquals(1, SleepCache.load().size)
    }

    /** MainActivity stops before its tabs (see MainShellTest): the Statistics tab runs in a plain BaseActivity. */
    private fun openJournal(host: TabHost): View {
        // commitNow attaches the fragment at once, so its views exist before the layout passes.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, StatisticsFragment()).commitNow()
        return host.window.decorView.also { root ->
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idle()
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 1920)
            }
        }
    }

    class TabHost : BaseActivity()

    /** The screen that the starters are called from. */
    private fun host() = Robolectric.buildActivity(TabHost::class.java).setup().get()

    /**
     * A pre-order walk: the view itself, then every descendant of a ViewGroup.
     */
    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View): List<String> = all(root).filterIsInstance<TextView>().map { it.text.toString() }
}
