package app.callbacks

import android.app.AlarmManager
import android.app.PendingIntent

/** Sets an exact wake-up alarm, one that fires in idle mode too. */
object AlarmCompat {
    @JvmStatic
    fun setAlarm(am: AlarmManager, triggerAtMillis: Long, operation: PendingIntent) {
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
    }
}
