/*
 * Schedules and cancels the reminder library's broadcasts to this app's package. refreshAlarms
 * finds each selected reminder's next matching time and passes the delay to schedule, which sets a
 * wakeup alarm that may fire while the device is idle. cancel rebuilds the matching PendingIntents
 * to remove them.
 */
package lib.reminder.core.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

object ReminderScheduler {
    private const val ACTION_REMINDER = "com.zj.lib.reminder.action.REMINDER"
    private val ACTIONS = listOf(ACTION_REMINDER, "com.zj.lib.reminder.action.REMINDER_LATER_SHOW",
        "com.zj.lib.reminder.action.EXERCISE_SNOOZE")

    /**
     * Matching uses the id and the action but not the extras, so cancel finds an alarm even though
     * it passes 0 for setTime, and FLAG_UPDATE_CURRENT replaces the stored time on a reschedule.
     */
    private fun intent(context: Context, id: Int, action: String, setTime: Long) = PendingIntent.getBroadcast(
        context, id, Intent(action).setPackage(context.packageName).putExtra("setTime", setTime),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /** Sends [action] to this app after [delay] ms, under [id]. */
    @JvmStatic
    fun schedule(context: Context, delay: Long, action: String, id: Int) {
        val time = System.currentTimeMillis() + delay
        context.getSystemService(AlarmManager::class.java)
            .setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent(context, id, action, time))
    }

    /** Cancels what stands under [id], whichever of the library's actions it sends. */
    @JvmStatic
    fun cancel(context: Context, id: Int) {
        val alarms = context.getSystemService(AlarmManager::class.java)
        // An id may stand under any of the three actions, so each one is cancelled.
        for (action in ACTIONS) alarms.cancel(intent(context, id, action, 0L))
    }

    /** Sets each enabled reminder's next time on one of its repeat days; reminder i goes under id i + 1. */
    @JvmStatic
    fun refreshAlarms(context: Context) {
        ReminderManager.instance.getReminders(true).forEachIndexed { i, item ->
            if (!item.isSelected) return@forEachIndexed
            val next = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, item.hour); set(Calendar.MINUTE, item.minute)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }
            // Eight tries cover today plus a full week: at 09:00 on a Monday, a Monday-only 07:00
            // reminder misses day 0 and matches day 7.
            for (day in 0..7) {
                // repeat runs Sunday to Saturday as indexes 0 to 6.
                if (next.timeInMillis > System.currentTimeMillis() && item.repeat[next[Calendar.DAY_OF_WEEK] - 1]) {
                    schedule(context, next.timeInMillis - System.currentTimeMillis(), ACTION_REMINDER, i + 1)
                    break
                }
                next.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }
}
