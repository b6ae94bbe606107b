/*
 * Handles popup clicks for two screens, chosen by action. Action 0 opens the wallpaper popup
 * anchored at the clicked view. Any other action reloads user data and recomputes each cached
 * record's temporary section date from the history limit, then reports the use.
 */
package app.listener

import android.view.View
import java.util.Calendar
import analytics.AnalyticsManager
import app.settings.AppSettings2 as AppSettings
import base.BaseActivity
import cache.SleepCache
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity
import strings.StringDecoder

class PopupClickListener(val target : BaseActivity, val action : Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(action){
            0 -> {
                var fragment = target as SleepActivity
                fragment.wallpaperPopup().setPopupFadeEnable(true)
                // The selection listener is set before the popup is shown, so the first selection
                // is already delivered.
                fragment.wallpaperPopup().setSelectedListener(WallpaperPopupListener(fragment))
                // BasePopup 3: showPopupWindow(anchor) sets the anchor flag (512) and shows at the view
                fragment.wallpaperPopup().showPopupWindow(view)
            }
            else -> {
                var fragment = target as GenralSettingActivity
                // Loads user data before SleepCache.records is read below.
                fragment.loadUserData()
                // records earlier in the day than the configured minutes are moved back into the previous day
                for (source: UserDataSource in SleepCache.records) {
                    var sectionDate = source.section_date
                    // When the limit is zero or less, section_date_temp is simply copied from
                    // section_date.
                    if (AppSettings.historyLimit > 0) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = sectionDate
                        var minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
                        if (minutes < AppSettings.historyLimit) {
                            // The shift is the minutes past midnight plus one hour. For example,
                            // with a limit of 240, a record at 02:10 has 130 minutes, so it moves
                            // back 190 minutes to 23:00 on the previous day.
                            minutes += 60
                            val shifted = sectionDate - minutes * 60000
                            // Shifts that would give a non-positive timestamp are dropped, and the
                            // original date is kept.
                            if (shifted > 0L) {
                                sectionDate = shifted
                            }
                        }
                    }
                    source.section_date_temp = sectionDate
                }
                AnalyticsManager.getInstance().sendUse(StringDecoder.decode("", ""))
            }
        }
    }

}
