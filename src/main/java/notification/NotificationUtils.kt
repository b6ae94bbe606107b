package notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import zalnoren.bratenia.cyritro.sleep.R

/** The notification manager, and the alarm's notification. */
object NotificationUtils {
    @JvmField
    var manager: NotificationManager? = null

    @JvmStatic
    fun getManager(context: Context): NotificationManager? {
        if (manager == null) {
            manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }
        return manager
    }

    @JvmStatic
    fun buildNotification(context: Context, title: String, text: String): Notification =
        NotificationCompat.Builder(context, "channel_1")
            .setSmallIcon(R.drawable.sleep_icon_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
}
