/*
 * Follows the wake-up sound choice from the alarm tab's row to the picker activity and back to the
 * stored setting. AlarmFragment is hosted in a plain BaseActivity, and the intent its row click
 * starts is captured and used to build WakeUpAnimationSettingActivity. The picker's pager keeps
 * its pages in a RecyclerView child, so pages are reached through view holders. A tap on a page
 * turns the pager to it, writes its index to AppSettings2.maxRetries and enables saving, and the
 * save button copies that sound's name into AppSettings2.themeName. reset restores all three
 * settings.
 */
package zalnoren.bratenia.cyritro.sleep.alarm

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings2
import base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import picker.AlarmFragment
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity

/** The wake-up sound picker, opened from the alarm tab of the bedtime/alarm screen. */
@RunWith(RobolectricTestRunner::class)
class WakeUpSoundPickerTest {
    @After
    fun reset() {
        AppSettings2.maxRetries = 0
        AppSettings2.deviceToken = ""
        AppSettings2.themeName = ""
    }

    @Test
    fun theAlarmTabOpensThePickerWhereATappedSoundIsKept() {
        // SelectBedOrAlarmActivity stops at its signing check: its alarm tab runs in a plain BaseActivity
        AppSettings2.themeName = "kept before"
        // commitNow attaches the fragment at once, so its row can be found on the next lines.
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AlarmFragment()).commitNow()
        host.findViewById<View>(R.id.rl_wake_up_sound).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WakeUpAnimationSettingActivity::class.java.name, intent.component?.className)

        val picker = Robolectric.buildActivity(WakeUpAnimationSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker lists 14 sounds once the looper has run its loading.
        assertEquals(14, picker.sounds.size)
        val pages = picker.pager.getChildAt(0) as RecyclerView
        val current = picker.pager.currentItem
        // The pager position passes through wrapPosition to give a sound index: the page shown
        // first maps to sound 0, even if current itself is not 0.
        assertEquals(0, picker.pageAdapter().wrapPosition(current))

        // tapping the next page's picture turns to it, and its sound is kept
        val next = pages.findViewHolderForAdapterPosition(current + 1)
        // Null would mean the neighbouring page was never laid out, so there would be nothing to
        // tap.
        assertNotNull(next)
        next!!.itemView.findViewById<View>(R.id.item_tv_title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(current + 1, picker.pager.currentItem)
        // maxRetries holds the tapped sound's index: 1, for the page after sound 0.
        assertEquals(1, AppSettings2.maxRetries)
        assertTrue(picker.canSave)

        picker.findViewById<View>(R.id.click_btn_wake_save).performClick()
        // themeName started as "kept before", so this equality shows that the save overwrote it
        // with sound 1's name.
        assertEquals(picker.sounds[1].name, AppSettings2.themeName)
        assertTrue(picker.isFinishing)
    }
}
