package app.callbacks

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app post notifications. */
class NotificationChecker(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun isEnabled(): Boolean = manager.areNotificationsEnabled()
}
