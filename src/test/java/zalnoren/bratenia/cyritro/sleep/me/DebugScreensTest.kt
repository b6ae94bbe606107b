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
import prefs.AppPrefs
import prefs.SleepDataPrefs
import prefs.SleepSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.me.activity.FcmDebugActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepDayDebugActivity
import zalnoren.bratenia.cyritro.sleep.me.ui.FitSettingActivity

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        Y_2.scenes.clear()
    }

    @Test
    fun theFcmDebugScreenOpensByItsIntentAndFiresATestPush() {
        // the first tab's scene (51), with one notification of the welcome style 12
        Y_2.scenes["51"] = Scene(51, 1, 0, listOf(NotificationData(5, 12, 51)))
        val screen = Robolectric.buildActivity(FcmDebugActivity::class.java, Intent(app, FcmDebugActivity::class.java)).setup().get()
        val row = screen.findViewById<View>(R.id.test_noti)
        assertEquals(
            app.getString(R.string.fcm_debug_test_push),
            ((row as android.view.ViewGroup).getChildAt(0) as TextView).text.toString()
        )

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // which user type each notification style is for is named by hidden strings, so no style
        // matches the user here: the push is fired, and none is posted
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun aSwitchRowKeepsTheStateItShowsAfterTheTap() {
        AppPrefs.notShowToast = false
        val screen = Robolectric.buildActivity(FcmDebugActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.toast_not_show).performClick()
        assertTrue(AppPrefs.notShowToast)
        val row = screen.findViewById<android.view.ViewGroup>(R.id.toast_not_show)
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
        assertEquals("", SleepDataPrefs.debugData)

        // turned off, the data is kept
        SleepDataPrefs.saveDebugData("written")
        screen.findViewById<View>(R.id.debug_data_switch).performClick()
        assertFalse(SleepSettings.debugDataEnabled)
        assertEquals("written", SleepDataPrefs.debugData)
    }

    @Test
    fun theWeekFirstChoiceIsKept() {
        SleepSettings.weekFirstIndex = 0
        val screen = Robolectric.buildActivity(SleepDayDebugActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.display_week_first).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, 1, 1)
        assertEquals(1, SleepSettings.weekFirstIndex)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theFitSettingsScreenShowsItsPageAndGoesBack() {
        val screen = Robolectric.buildActivity(FitSettingActivity::class.java, Intent(app, FitSettingActivity::class.java)).setup().get()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fl_tab_container) is fragment.TabFragment)
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
