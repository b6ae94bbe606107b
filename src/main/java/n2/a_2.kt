package n2

import androidx.core.app.notification.fcm.FCMNotificationWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.android.utils.reminder.fcm.BaseFirebaseMessagingService
import com.android.utils.reminder.fcm.FCMessage

/** The push service: each message's notification goes to FCMNotificationWorker, which applies the scene's rules. */
open class a_2 : BaseFirebaseMessagingService() {
    override fun handleFcMessages(fcMessages: List<FCMessage>) {
        val manager = WorkManager.getInstance(applicationContext)
        for (message in fcMessages) {
            val data = workDataOf(
                "sceneId" to message.sceneId.toString(),
                "notification_id" to message.notificationId.toString()
            )
            manager.enqueue(OneTimeWorkRequestBuilder<FCMNotificationWorker>().setInputData(data).build())
        }
    }
}
