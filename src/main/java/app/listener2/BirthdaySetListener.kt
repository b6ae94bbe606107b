/*
 * Applies a birthday string picked in the birthday dialog. It stores the string in AppSettings,
 * shows it in the profile's birthday text view and marks the birthday as set.
 */
package app.listener2

import android.widget.TextView
import app.settings.AppSettings
import app.me.profile.BirthdayDialog
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.MyProfileActivity

class BirthdaySetListener(
        private val activity: MyProfileActivity) : BirthdayDialog.Listener {
    override fun onSelected(birthday: String) {
        AppSettings.run {
            userBirthday = birthday
            (activity.findCachedViewById(R.id.tv_birthday) as TextView).text = birthday
            // The flag only ever goes from false to true here. Picking again keeps it set.
            if (!isBirthdaySet) {
                isBirthdaySet = true
            }
        }
    }
}
