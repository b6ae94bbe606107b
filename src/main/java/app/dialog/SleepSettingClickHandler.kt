/*
 * Dispatches a click by mode. Mode 0 closes a GiveUpDialog and then runs its onContinue, mode 1
 * opens SleepSettingActivity from a SettingView, and any other mode steps a MonthFragment forward
 * one page.
 */
package app.dialog

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import aj.ActivityLauncher
import app.me.profile.SettingView
import app.settings.AppSettings
import app.journal.MonthFragment
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepSettingActivity

class SleepSettingClickHandler(val d: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val giveUpDialog = d as GiveUpDialog
                // Dismissal comes before onContinue, so the listener runs after the dialog is
                // closed.
                d.dismiss()
                if (d.onContinue != null) {
                    d.onContinue!!.onClick(v)
                }
            }

            1 -> {
                val settingView = d as SettingView
                val context = d.mActivity
                ActivityLauncher.start(context, SleepSettingActivity::class.java, arrayOf())
            }

            else -> {
                val monthFragment = d as MonthFragment
                d.updateNavArrows(
                    (d.requireView().findViewById<ViewPager2>(R.id.statistic_week_viewpager).currentItem + 1)
                        .coerceAtMost(d.pagerAdapter.itemCount - 1)
                )
                AppSettings.setSkipSetup(false)
            }
        }
    }
}
