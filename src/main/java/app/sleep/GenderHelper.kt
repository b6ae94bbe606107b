package app.sleep

import app.settings.AppSettings

class GenderHelper {
    companion object {
        /** The index of the gender chosen in the profile, in the order of its picker. */
        fun getGenderIndex(): Int = AppSettings.userGenderIndex
    }
}
