/*
 * Robolectric test of SnoozeSettingDialog over SleepSettingActivity: it moves the picker, turns
 * the smart switch on, taps finish and checks what AppSettings2 holds and that the dialog closed.
 * @After sets both values back to 10 and false, so later tests do not see them.
 */
package zalnoren.bratenia.cyritro.sleep.alarm

import app.me.profile.SnoozeSettingDialog
import app.settings.AppSettings2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepSettingActivity

@RunWith(RobolectricTestRunner::class)
class SnoozeSettingTest {
    @After
    fun reset() {
        AppSettings2.connectTimeout = 10
        AppSettings2.syncEnabled = false
    }

    /** Each step of the snooze picker is five minutes more; "finish" keeps it and the smart-snooze switch. */
    @Test
    fun finishKeepsFiveMinutesPerStepAndTheSmartSwitch() {
        val settings = Robolectric.buildActivity(SleepSettingActivity::class.java).setup().get()
        val dialog = SnoozeSettingDialog(settings)
        dialog.show()
        dialog.snoozePicker!!.value = 2
        dialog.intelligentSwitch!!.isChecked = true
        dialog.finishView!!.performClick()

        // Step 2 is stored as 15, fitting five minutes per step from a first step of 5: steps 0, 1
        // and 2 give 5, 10 and 15.
        assertEquals(15, AppSettings2.connectTimeout)
        assertTrue(AppSettings2.syncEnabled)
        assertFalse(dialog.isShowing)
    }
}
