package zalnoren.bratenia.cyritro.sleep.statistics

import android.app.Application
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import base.BaseActivity
import cache.SleepCache
import database.DbHolder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import java.util.Calendar

/** The Statistics tab with two saved nights: the day's journal card and the week's averages. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTabTest {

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
    fun theTabShowsTheLastNightAndTheWeeksAverages() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val monday = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 4, 23, 0) }.timeInMillis
        saveNight(context, monday, 420)
        saveNight(context, monday + 86_400_000L, 480)

        // MainActivity stops before its tabs (see MainShellTest): the tab page runs in a plain BaseActivity
        val host = Robolectric.buildActivity(TabHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, StatisticsFragment()).commitNow()
        val root = host.window.decorView
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }

        // the journal: the week's nights (minutes in bed) and the last night's card, 23:00 to 07:00
        val journal = texts(root.findViewById(R.id.jounral_recyclerview))
        assertTrue(journal.toString(), journal.containsAll(listOf("420", "480")))
        assertTrue(journal.toString(), journal.any { it.endsWith("23:00") } && journal.any { it.endsWith("07:00") })

        // the week page: Monday's and Tuesday's nights, average bedtime 23:00 and wake-up 06:30
        val week = texts(root.findViewById(R.id.week_recyclerview))
        val format = DateFormat.getTimeFormat(context)
        val clock = { h: Int, m: Int -> format.format(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m) }.time) }
        assertTrue(week.toString(), week.containsAll(listOf(clock(23, 0), clock(6, 30))))
    }

    class TabHost : BaseActivity()

    private fun texts(root: View): List<String> =
        ((root as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
            ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())
}
