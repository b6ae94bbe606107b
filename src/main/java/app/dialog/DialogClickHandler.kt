/*
 * Dispatches a click by mode. Mode 0 forwards it to the ExactAlarmPermissionDialog's listener and
 * closes the dialog, mode 1 opens MyProfileActivity from a SettingView, and any other mode steps a
 * MonthFragment back one page.
 */
package app.dialog

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import aj.ActivityLauncher
import app.me.profile.SettingView
import app.settings.AppSettings
import app.journal.MonthFragment
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.MyProfileActivity

class DialogClickHandler(val d: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val exactAlarmPermissionDialog = d as ExactAlarmPermissionDialog
                // The listener is optional; when it is null the dialog is still dismissed.
                d.clickListener?.onClick(v)
                d.dismiss()
            }

            1 -> {
                val settingView = d as SettingView
                ActivityLauncher.start(
                    d.mActivity,
                    MyProfileActivity::class.java,
                    arrayOf()
                )
            }

            else -> {
                val monthFragment = d as MonthFragment
                // The previous index is clamped at zero: current item 4 gives 3, and item 0 stays
                // 0.
                d.updateNavArrows(
                    0.coerceAtLeast(d.requireView().findViewById<ViewPager2>(R.id.statistic_week_viewpager).currentItem - 1)
                )
                AppSettings.setSkipSetup(false)
            }
        }
    }
}
