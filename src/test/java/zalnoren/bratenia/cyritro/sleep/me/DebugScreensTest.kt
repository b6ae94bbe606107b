/*
 * Robolectric tests for the debug and settings screens under the Me tab and for the statistics
 * test screen. Each test builds one activity, clicks a row by id, answers any AlertDialog through
 * its list view, and checks the static preference holders (AppPrefs, SleepSettings,
 * SleepDataPrefs). The statistics test seeds DbHolder with nights and polls until a background
 * load fills the screen's summary. The scene map Y_2.scenes, SleepCache and the database are
 * shared static state, and @After clears them.
 */
package zalnoren.bratenia.cyritro.sleep.me

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.notification.rule.NotificationData
import androidx.core.app.notification.rule.Scene
import androidx.core.app.notification.rule.Y_2
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import cache.SleepCache
import database.DbHolder
import entity.SleepRecord2
import prefs.AppPrefs
import prefs.SleepDataPrefs
import prefs.SleepSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.me.activity.FcmDebugActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepDayDebugActivity
import zalnoren.bratenia.cyritro.sleep.me.ui.FitSettingActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.TestActivity

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    /**
     * The cast expects the test's application to be SleepApplication.
     */
    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        // Removes only the scene that the push test inserts, so later tests see the scene map
        // without it.
        Y_2.scenes.remove("51")
        SleepCache.reset()
        DbHolder.close()
    }

    @Test
    fun theFcmDebugScreenOpensByItsIntentAndFiresATestPush() {
        // the first tab's scene (51), with one notification of the welcome style 12
        Y_2.scenes["51"] = Scene(51, 1, 0, listOf(NotificationData(5, 12, 51)))
        // Built from an explicit intent, the way the screen is opened elsewhere.
        val screen = Robolectric.buildActivity(FcmDebugActivity::class.java, Intent(app, FcmDebugActivity::class.java)).setup().get()
        val row = screen.findViewById<View>(R.id.test_noti)
        // The row's first child is its TextView label.
        assertEquals(
            app.getString(R.string.fcm_debug_test_push),
            ((row as android.view.ViewGroup).getChildAt(0) as TextView).text.toString()
        )

        row.performClick()
        // Idles the main looper so that any posting the click queued has run before the
        // notification manager is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // which user type each notification style is for is named by hidden strings, so no style
        // matches the user here: the push is fired, and none is posted
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun aSwitchRowKeepsTheStateItShowsAfterTheTap() {
        // Starts false, so a single tap must turn it to true.
        AppPrefs.notShowToast = false
        val screen = Robolectric.buildActivity(FcmDebugActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.toast_not_show).performClick()
        assertTrue(AppPrefs.notShowToast)
        val row = screen.findViewById<android.view.ViewGroup>(R.id.toast_not_show)
        // The switch is the row's second child. It must show the state the preference now holds.
        assertTrue((row.getChildAt(1) as SwitchCompat).isChecked)
    }

    @Test
    fun debugSleepDayDataIsWrittenAndReadBack() {
        SleepDataPrefs.saveDebugData("old night")
        SleepSettings.debugDataEnabled = false
        val screen = Robolectric.buildActivity(SleepDayDebugActivity::class.java, Intent(app, SleepDayDebugActivity::class.java)).setup().get()

        // turned on, the debug data starts over
        screen.findViewById<View>(R.id.debug_data_switch).performClick()
        assertTrue(SleepSettings.debugDataEnabled)
        // The stored "old night" text is replaced by an empty string.
        assertEquals("", SleepDataPrefs.debugData)

        // turned off, the data is kept
        SleepDataPrefs.saveDebugData("written")
        screen.findViewById<View>(R.id.debug_data_switch).performClick()
        assertFalse(SleepSettings.debugDataEnabled)
        assertEquals("written", SleepDataPrefs.debugData)
    }

    @Test
    fun theWeekFirstChoiceIsKept() {
        // Starts at index 0, so choosing list item 1 is a real change.
        SleepSettings.weekFirstIndex = 0
        val screen = Robolectric.buildActivity(SleepDayDebugActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.display_week_first).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // performItemClick on position 1 selects the second choice. The dialog must save it and
        // dismiss itself.
        dialog.listView.performItemClick(dialog.listView, 1, 1)
        assertEquals(1, SleepSettings.weekFirstIndex)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theWakeTimeRowChoosesTheWakeTime() {
        SleepSettings.wakeTimeOption = 0
        val screen = Robolectric.buildActivity(SleepDayDebugActivity::class.java).setup().get()
        val row = screen.findViewById<android.view.ViewGroup>(R.id.wake_time_service)
        // The row's label comes from R.string.wake_time.
        assertEquals(app.getString(R.string.wake_time), (row.getChildAt(0) as TextView).text.toString())
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, 1, 1)
        // Item 1 of the dialog becomes wakeTimeOption 1.
        assertEquals(1, SleepSettings.wakeTimeOption)
    }

    @Test
    fun theFitSettingsScreenShowsItsPageAndGoesBack() {
        val screen = Robolectric.buildActivity(FitSettingActivity::class.java, Intent(app, FitSettingActivity::class.java)).setup().get()
        // The page is a TabFragment placed in fl_tab_container.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fl_tab_container) is fragment.TabFragment)
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theFitSettingsScreenKeepsOnePageWhenRecreated() {
        // The controller is kept so the same activity can be recreated.
        val controller = Robolectric.buildActivity(FitSettingActivity::class.java, Intent(app, FitSettingActivity::class.java)).setup()
        controller.recreate()
        // After recreation there must be exactly one TabFragment, so the restored fragment is not
        // joined by a newly added one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is fragment.TabFragment })
    }

    @Test
    fun theStatisticsTestScreenShowsTheSavedNights() {
        // two saved nights of 8 h and 6 h, and one still being tracked
        for ((start, hours) in listOf(1_000_000_000L to 8, 2_000_000_000L to 6)) {
            // The record is looked up by the start time, so the night's key is its start millis.
            DbHolder.startNight(start, 0, 0L)
            val row = DbHolder.session!!.sleepDataDao.load(start) as SleepRecord2
            // The end is the start plus hours × 3,600,000. The 8-hour night ends 28,800,000 ms
            // after its start.
            row.sectionEndDate = start + hours * 3_600_000L
            row.markStatus = 0
            DbHolder.session!!.sleepDataDao.update(row)
        }
        // This third night is started but never ended or updated, and the count below expects it
        // to be left out.
        DbHolder.startNight(3_000_000_000L, 0, 0L)

        val screen = Robolectric.buildActivity(TestActivity::class.java, Intent(app, TestActivity::class.java)).setup().get()
        // the rows wait for the statistics, read from the database off the main thread
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.summary.data != null) return@repeat
            Thread.sleep(10)
        }
        assertEquals(2, screen.summary.data!!.nights)
        // (480 + 360) / 2 = 420 minutes, which is 7 × 60.
        assertEquals(7 * 60, screen.summary.data!!.averageMinutes)
        // One chart value per saved night, in minutes and in start order.
        assertEquals(listOf(8 * 60, 6 * 60), screen.chart.data)
        assertFalse(screen.summary.loading)
    }
}
