package utils

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** Marks the app as bringing the alarm's wake-up screen up over itself (as SleepUtils.launchWakeUp does). */
object SleepGuard {
    fun check(context: Context) {
        SleepApplication.instance?.visible = false
    }
}
