package utils

import android.app.Activity
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** The app comes to the foreground when one of its screens starts. */
object AppLifecycle {
    fun notifyStart(activity: Activity) {
        SleepApplication.instance?.isBackground = false
    }
}
