package androidx.core.app.notification.rule

import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper
import java.util.Calendar
import kotlin.coroutines.Continuation

/** Schedules every scene's reminder again, at the next time that ReminderHelper gives for it. */
class A_2(arity: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = SleepApplication.appContext ?: return
        val userType = ReminderHelper.getUserType(context)
        for (scene in Y_2.d().values) {
            val time = ReminderHelper.getUserReminders(context, scene.id, 0)
            if (time.size < 2) continue
            z.c(userType, scene.id, secondsUntil(time[0], time[1]))
        }
    }

    private fun secondsUntil(hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val next = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (!after(now)) add(Calendar.DAY_OF_YEAR, 1)
        }
        return (next.timeInMillis - now.timeInMillis) / 1000
    }
}
