package androidx.core.app.notification.rule

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Posts the reminders that the receiver lets through. */
object NotificationPoster {
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun show(context: Context, data: NotificationData) = z.e(context, data)
}
