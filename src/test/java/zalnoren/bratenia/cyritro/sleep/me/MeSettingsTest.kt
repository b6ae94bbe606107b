/*
 * Robolectric tests for the Me tab's rows and the settings screens they open. The first test maps
 * each row to the activity it starts. Others fill the profile, time-split and alarm pickers,
 * recreate the screens to show that the choices come back from AppSettings and AppSettings2, and
 * check the birthday limit, the language restart and the permission explanation dialog. Each test
 * builds its own activities, so the tests do not rely on each other's screens.
 */
package zalnoren.bratenia.cyritro.sleep.me

import android.view.View
import android.widget.TextView
import app.me.profile.BirthdayDialog
import app.me.profile.SexDialog
import app.me.profile.TimeSplitDialog
import app.settings.AppSettings
import app.settings.AppSettings2
import com.peppa.widget.picker.NumberPickerView
import java.security.Permission
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.MyProfileActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.ClockSettingActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepSettingActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.PermissionSettingActivity
import app.settings.SleepTextUtils
import base.BaseActivity

@RunWith(RobolectricTestRunner::class)
class MeSettingsTest {

    /**
     * A bare BaseActivity subclass that serves only as the host for MeFragment.
     */
    class TabHost : BaseActivity()

    @Test
    fun theMeTabsRowsOpenTheProfileAndSettingsScreens() {
        val main = Robolectric.buildActivity(TabHost::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        /**
         * The rows are clicked in this order, and each click's started activity is popped before
         * the next one. The language row and the general-settings row both open
         * GenralSettingActivity.
         */
        val rows = listOf(R.id.me_click_myprofile, R.id.sleep_setting, R.id.rl_genral_settings, R.id.me_language, R.id.rl_permissions_assistant)
        val opened = rows.map {
            main.findViewById<View>(it).performClick()
            shadowOf(main).nextStartedActivity.component?.className
        }
        val screens = listOf(MyProfileActivity::class.java, SleepSettingActivity::class.java, GenralSettingActivity::class.java,
            GenralSettingActivity::class.java, PermissionSettingActivity::class.java)
        assertEquals(screens.map { it.name }, opened)
    }

    @Test
    fun profileTimeSplitAndAlarmModeAreKeptWhenTheScreensComeBack() {
        // Controllers, not activities, are kept here, so the screens can be recreated at the end.
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup()
        profile.get().findViewById<View>(R.id.rl_birthday).performClick()
        val birthday = profile.get().currentDialog as BirthdayDialog
        val years = birthday.findViewById<NumberPickerView>(R.id.tv_bir_year)
        // The year picker's value is an index into its displayed values, so the index of "1990" is
        // looked up.
        years.value = years.displayedValues.indexOf("1990")
        // Month index 4 and day index 9 are saved as 05 and 10, so both pickers count from zero.
        birthday.findViewById<NumberPickerView>(R.id.tv_bir_month).value = 4
        birthday.findViewById<NumberPickerView>(R.id.tv_bir_day).value = 9
        birthday.findViewById<View>(R.id.tv_finish).performClick()

        profile.get().findViewById<View>(R.id.rl_gender).performClick()
        val sex = profile.get().currentDialog as SexDialog
        // Index 0 of the sex picker is shown as "Female".
        sex.findViewById<NumberPickerView>(R.id.sexpicker).value = 0
        sex.findViewById<View>(R.id.tv_finish).performClick()

        val general = Robolectric.buildActivity(GenralSettingActivity::class.java).setup()
        general.get().findViewById<View>(R.id.rl_time_split).performClick()
        TimeSplitDialog.instance!!.run {
            // Hour 2 with minute index 1 is shown as "02:30", and 2 × 60 + 30 = 150 is the
            // historyLimit asserted below.
            hourPicker!!.value = 2
            minutePicker!!.value = 1
            findViewById<View>(R.id.tv_finish).performClick()
        }

        val sleep = Robolectric.buildActivity(SleepSettingActivity::class.java).setup().get()
        sleep.findViewById<View>(R.id.rl_alarm_setting).performClick()
        // The alarm screen is built from the intent that the alarm-setting row started.
        val alarm = Robolectric.buildActivity(ClockSettingActivity::class.java, shadowOf(sleep).nextStartedActivity).setup()
        // Tapping the vibrate row is expected to set alarmMode to 2 and to leave the row selected.
        alarm.get().findViewById<View>(R.id.rl_alarm_vibrate).performClick()

        // Recreating the screens rebuilds their views, so the checks below read what was saved,
        // not what the pickers still held.
        profile.recreate()
        general.recreate()
        alarm.recreate()
        assertTrue(alarm.get().findViewById<View>(R.id.rl_alarm_vibrate).isSelected)
        assertEquals(2, AppSettings.alarmMode)
        assertEquals("1990-05-10", profile.get().findViewById<TextView>(R.id.tv_birthday).text.toString())
        assertEquals("Female", profile.get().findViewById<TextView>(R.id.tv_gender).text.toString())
        assertEquals("02:30", general.get().findViewById<TextView>(R.id.tv_time_split).text.toString())
        assertEquals(150, AppSettings2.historyLimit)
        assertTrue(AppSettings.isBirthdaySet && AppSettings.isGenderSet)
    }

    @Test
    fun birthdayCannotBeAfterToday() {
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.rl_birthday).performClick()
        val dialog = profile.currentDialog as BirthdayDialog
        val years = dialog.findViewById<NumberPickerView>(R.id.tv_bir_year)
        // Picks the last year, which is the current one, and then its last month.
        years.value = years.displayedValues.size - 1
        val months = dialog.findViewById<NumberPickerView>(R.id.tv_bir_month)
        months.value = months.displayedValues.size - 1
        // Rebuilds the day range for the chosen year and month before the last day is picked.
        dialog.updatePickers(false, false)
        val days = dialog.findViewById<NumberPickerView>(R.id.tv_bir_day)
        days.value = days.displayedValues.size - 1
        dialog.findViewById<View>(R.id.tv_finish).performClick()

        val today = Calendar.getInstance()
        // In the current year the month list stops at this month, so it has MONTH + 1 entries.
        assertEquals(today[Calendar.MONTH] + 1, months.displayedValues.size)
        // The saved birthday has the form "y-m-d". The month is reduced by one because Calendar
        // months count from zero.
        val (y, m, d) = AppSettings.userBirthday.split("-").map { it.toInt() }
        val saved = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }
        assertTrue(!saved.after(today))
    }

    @Test
    fun pickingAnotherLanguageRestartsFromTheSplash() {
        val general = Robolectric.buildActivity(GenralSettingActivity::class.java).setup().get()
        general.findViewById<View>(R.id.rl_language).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView!!
        // The restart may call System.exit. While the language is picked, a temporary
        // SecurityManager turns that call into an exception and allows every other check, so the
        // test JVM keeps running. The finally block restores the previous manager even if the
        // click throws.
        val security = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        try {
            list.performItemClick(null, 0, 0)
            ShadowLooper.idleMainLooper()
        } finally {
            System.setSecurityManager(security)
        }
        // The first non-empty asset locale in sorted order is expected to be list item 0.
        val picked = general.assets.locales.filter { it.isNotEmpty() }.sorted()[0]
        assertEquals(picked, AppSettings.languageCode)
        assertEquals(picked, AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Clears the app-wide locales, which would otherwise carry over to later tests.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        // After the change, the splash screen is started and the settings screen finishes.
        assertEquals(SplashActivity::class.java.name, shadowOf(general).nextStartedActivity.component?.className)
        assertTrue(general.isFinishing)
    }

    @Test
    fun permissionExplanationOpensTheSystemPageForTheFirstPermission() {
        val screen = Robolectric.buildActivity(PermissionSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.rl_alarm_permission).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's button opens the app's system settings page for a result under
        // iconCodeStart, with a package: URI, and closes the dialog.
        dialog.findViewById<View>(R.id.click_btn_smart_alarm).performClick()

        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SleepTextUtils.iconCodeStart, request.requestCode)
        assertEquals(screen.packageName, request.intent.data?.schemeSpecificPart)
        assertTrue(!dialog.isShowing)
    }
}
