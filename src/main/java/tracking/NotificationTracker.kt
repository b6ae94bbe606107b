package tracking

import logging.Logger

/** Records which reminders were shown. */
object NotificationTracker {
    fun trackShown(sceneId: Int, notificationId: Int, type: Int) {
        Logger.tag("NotificationTracker").d("$sceneId/$notificationId/$type")
    }
}
