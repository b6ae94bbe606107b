package zalnoren.bratenia.cyritro.sleep.statistics

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.journal.MonthFragment
import app.journal.WeekFragment
import base.BaseActivity
import cache.SleepCache
import database.DbHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.weight.chart.MyBarChart
import java.util.Calendar

/** The Statistics tab with two saved nights: the day's journal card and the week's averages. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTabTest {

    private val hosts = mutableListOf<org.robolectric.android.controller.ActivityController<TabHost>>()

    @After
    fun reset() {
        // the tab's pages listen on the app's event bus (a singleton) until their host is destroyed
        hosts.forEach { it.destroy() }
        hosts.clear()
        SleepCache.reset()
        DbHolder.close()
    }

    private fun saveNight(context: Application, start: Long, minutes: Int, baseDb: Int = 25) {
        DbHolder.startNight(start, baseDb, 8)
        for (i in 0 until minutes) {
            DbHolder.insertSample(start, 20f, 20f, 20f, 1, i.toLong(), 60000L, 25f, 0f, 0f, 0f)
        }
        DbHolder.finishNight(context, start, start + minutes * 60000L)
    }

    @Test
    fun theTabShowsTheLastNightAndTheWeeksAverages() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val monday = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 4, 23, 0) }.timeInMillis
        saveNight(context, monday, 420)
        saveNight(context, monday + 86_400_000L, 480)

        val root = openTab()

        // the journal: the week's nights (minutes in bed) and the last night's card, 23:00 to 07:00
        val journal = texts(root.findViewById(R.id.jounral_recyclerview))
        assertTrue(journal.toString(), journal.containsAll(listOf("420", "480")))
        assertTrue(journal.toString(), journal.any { it.endsWith("23:00") } && journal.any { it.endsWith("07:00") })

        // the week page: Monday's and Tuesday's nights, average bedtime 23:00 and wake-up 06:30
        val week = texts(root.findViewById(R.id.week_recyclerview))
        assertTrue(week.toString(), week.containsAll(listOf(clock(23, 0), clock(6, 30))))
    }

    @Test
    fun pagingBackAWeekShowsItsAveragesAndTheMonthAveragesAllItsNights() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val monday = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 4, 23, 0) }.timeInMillis
        saveNight(context, monday, 420)
        saveNight(context, monday + 86_400_000L, 480)
        saveNight(context, monday + 7 * 86_400_000L - 3_600_000L, 480)
        val root = openTab()

        // the week page opens on the last week (22:00 to 06:00), its arrow goes back to the first one
        val (weekPage, monthPage) = all(root).filter { it.id == R.id.week_recyclerview }
        assertTrue(texts(weekPage).toString(), texts(weekPage).containsAll(listOf(clock(22, 0), clock(6, 0))))
        (weekPage.parent as View).findViewById<View>(R.id.btnPreMonth).performClick()
        settle(root)
        assertTrue(texts(weekPage).toString(), texts(weekPage).containsAll(listOf(clock(23, 0), clock(6, 30))))

        // March: bedtimes 23:00, 23:00, 22:00 and wake-ups 06:00, 07:00, 06:00
        assertTrue(texts(monthPage).toString(), texts(monthPage).containsAll(listOf(clock(22, 40), clock(6, 20))))
    }

    @Test
    fun theWeeksNoiseAverageCountsOnlyNightsWithANoiseLevel() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val monday = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 4, 23, 0) }.timeInMillis
        saveNight(context, monday, 420, baseDb = 40)
        // a night of 480 minutes without a noise level, as an imported watch night is
        saveNight(context, monday + 86_400_000L, 480, baseDb = 0)
        val weekPage = all(openTab()).first { it.id == R.id.week_recyclerview }
        // the average noise is drawn as the chart's limit line
        val chart = weekPage.findViewById<MyBarChart>(R.id.bedwake_barchart)
        assertEquals(listOf(40f), (chart.u0.z + chart.v0.z).map { it.g })
    }

    @Test
    fun theActivitySavesItsStateWhileTheWeekAndMonthPagesHaveNoView() {
        openTab()
        val manager = hosts.last().get().supportFragmentManager
        val pages = manager.fragments.filter { it is WeekFragment || it is MonthFragment }
        assertEquals(2, pages.size)
        // a page the pager lets go keeps its fragment but loses its view; the activity then saves its state
        manager.beginTransaction().apply { pages.forEach { detach(it) } }.commitNow()
        hosts.last().saveInstanceState(Bundle())
    }

    @Test
    fun theWeekAndMonthPagesShowEachChartOnceWhenTheirViewIsBuiltAgain() {
        val root = openTab()
        val manager = hosts.last().get().supportFragmentManager
        val pages = manager.fragments.filter { it is WeekFragment || it is MonthFragment }
        fun cards() = pages.map { it.requireView().findViewById<RecyclerView>(R.id.week_recyclerview).adapter!!.itemCount }
        val before = cards()
        // a page coming back from the back stack gets a new view from the same fragment
        manager.beginTransaction().apply { pages.forEach { detach(it) } }.commitNow()
        manager.beginTransaction().apply { pages.forEach { attach(it) } }.commitNow()
        settle(root)
        assertEquals(before, cards())
    }

    /** MainActivity stops before its tabs (see MainShellTest): the tab page runs in a plain BaseActivity. */
    private fun openTab(): View {
        val host = Robolectric.buildActivity(TabHost::class.java).setup().also { hosts += it }.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, StatisticsFragment()).commitNow()
        return host.window.decorView.also { settle(it) }
    }

    private fun settle(root: View) = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun clock(hour: Int, minute: Int): String = DateFormat.getTimeFormat(ApplicationProvider.getApplicationContext())
        .format(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.time)

    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    class TabHost : BaseActivity()

    private fun texts(root: View): List<String> = all(root).filterIsInstance<TextView>().map { it.text.toString() }
}
