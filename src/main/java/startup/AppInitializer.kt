package startup

import android.app.Activity
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object AppInitializer {
    /** The main screen is up: the process is no longer in its cold start. */
    fun init(activity: Activity) {
        (activity.application as? SleepApplication)?.isColdStart = false
    }
}
