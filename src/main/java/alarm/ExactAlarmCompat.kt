package alarm

import android.app.AlarmManager
import android.app.PendingIntent

/** Sets a wake-up alarm where exact alarms are not allowed: an inexact one that still fires in idle mode. */
object ExactAlarmCompat {
    @JvmStatic
    fun setAlarm(am: AlarmManager, triggerAtMillis: Long, operation: PendingIntent) {
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
    }
}
