/*
 * Robolectric tests for rules that depend on stored data. One test checks at which values of
 * AppSettings2.sortOrder, and with which network state, RatingPromptTask shows a dialog. The other
 * inserts nights straight into the DbHolder session and checks how SleepDataManager counts sleep
 * days, picks a SleepAnimal and builds a result. The @After method resets sortOrder and closes the
 * database so the next test starts empty.
 */
package zalnoren.bratenia.cyritro.sleep.me

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.journal.RatingPromptTask
import app.settings.AppSettings2
import base.BaseActivity
import database.DbHolder
import entity.SleepRecord2
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sleepdata.SleepDataManager
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepDayResultActivity
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimal

@RunWith(RobolectricTestRunner::class)
class HelpRulesTest {
    /**
     * A bare BaseActivity subclass that serves only as the host for StatisticsFragment.
     */
    class TabHost : BaseActivity()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun reset() {
        AppSettings2.sortOrder = 0
        DbHolder.close()
    }

    @Test
    fun theRatingPromptShowsOnTheFirstFifthAndTenthSaveWithANetwork() {
        val host = Robolectric.buildActivity(TabHost::class.java).setup().get()
        val statistics = StatisticsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, statistics).commitNow()
        // Sets sortOrder, runs the task once, and reports whether the number of shown dialogs
        // grew. Counting before and after makes earlier dialogs irrelevant.
        fun promptsAt(order: Int): Boolean {
            AppSettings2.sortOrder = order
            val before = ShadowDialog.getShownDialogs().size
            RatingPromptTask(statistics).run()
            return ShadowDialog.getShownDialogs().size > before
        }
        // Of the values 0 to 11, only 1, 5 and 10 must bring up the prompt.
        assertEquals(listOf(1, 5, 10), (0..11).filter { promptsAt(it) })
        // With no active network, even value 5, which prompted above, must not show a dialog.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(false, promptsAt(5))
    }

    /**
     * Inserts one night that starts at the given day and hour. Its id and sectionDate are the same
     * millis, and it ends 8 h later. Every night gets lightLength 420 and the given score.
     */
    private fun night(day: Int, hour: Int, score: Float) {
        val start = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, 0) }.timeInMillis
        DbHolder.session!!.sleepDataDao.insert(SleepRecord2().apply {
            id = start; sectionDate = start; sectionEndDate = start + 8 * 3_600_000L
            lightLength = 420; fractionScore = score
        })
    }

    @Test
    fun theSleepDaysAndTheAnimalComeFromTheSavedNights() {
        // two nights on the 4th count as one day; bedtimes around 23:00 make a bear, only from the fifth day
        night(4, 1, 8f); night(4, 22, 8f); night(5, 23, 8f); night(6, 23, 8f)
        // The nights fall on days 4, 5 and 6, two of them on the 4th, so sleepDay is 3. The animal
        // is already known as BEAR, even though the full result is not yet available.
        SleepDataManager.getConfig(context).run { assertEquals(3, sleepDay); assertEquals(SleepAnimal.BEAR, animal) }
        // Three days are too few for a result, so resultOf returns null.
        assertNull(SleepDataManager.resultOf(context))
        night(7, 23, 8f); night(8, 23, 8f)
        assertEquals(SleepAnimal.BEAR, SleepDataManager.resultOf(context)!!.sleepAnimal)
        // 7 × 3,600,000 = 25,200,000 ms. That is 7 h, not the 8 h between each record's dates, and
        // it matches the lightLength of 420 given to every night.
        assertEquals(7 * 3_600_000, SleepDataManager.resultOf(context)!!.sleepTimeMillis)
        // poor nights (a mean score under 5 of 10) make a dolphin
        (9..13).forEach { night(it, 23, 0f) }
        // The ten days now split into five at score 8 and five at 0. Averaged per night (48 / 11 ≈
        // 4.4) or per day (40 / 10 = 4), the mean is under 5.
        assertEquals(SleepAnimal.DOLPHIN, SleepDataManager.getConfig(context).animal)
        // the result screen stops at its signing check
        val intent = Intent(context, SleepDayResultActivity::class.java).putExtra(SleepDayResultActivity.EXTRA_DAY_INDEX, 5)
        // Setting up the result screen must throw SecurityException, even with a valid day index.
        assertThrows(SecurityException::class.java) { Robolectric.buildActivity(SleepDayResultActivity::class.java, intent).setup() }
    }
}
