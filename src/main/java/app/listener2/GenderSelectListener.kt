/*
 * Applies a gender picked in SexDialog. It shows the name at that index in the gender text view,
 * then stores a clamped gender and the raw index in AppSettings.
 */
package app.listener2

import android.widget.TextView
import app.settings.AppSettings
import app.me.profile.SexDialog
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.MyProfileActivity

class GenderSelectListener(
        private val activity: MyProfileActivity) : SexDialog.SexSelectListener {
    override fun onSexSelected(value: Int) {
        activity.genderNames.value.let { currentGender ->
            val sex = value
            // value indexes genderNames directly, so an index past its end throws.
            val sexText = currentGender[sex]
            (activity.findCachedViewById(R.id.tv_gender) as TextView).text = sexText
            AppSettings.run {
                // Values below 2 stay as given and any other value becomes 1. For example, 3 gives
                // userGender 1 while userGenderIndex keeps 3.
                userGender = if (sex < 2) sex else 1
                val gender = value
                userGenderIndex = gender
                if (!isGenderSet) {
                    isGenderSet = true
                }
            }
        }
    }
}
