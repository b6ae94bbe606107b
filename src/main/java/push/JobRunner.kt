package push

import android.content.Context
import android.content.Intent
import androidx.core.app.notification.rule.NotificationReceiver

/** The push job's work: NotificationReceiver schedules every scene's reminder again. */
object JobRunner {
    fun run(context: Context) {
        context.sendBroadcast(
            Intent(context, NotificationReceiver::class.java)
                .setAction("androidx.core.app.notification.reminder.action.REMINDER_CYCLE")
        )
    }
}
