package utils

import android.app.Activity

object SleepScoreAdapter {
    /** Run at each start of the main screen; no language is locked in this version, so all stay open. */
    fun checkAndUnlockLanguages(activity: Activity) {}
}
