package androidx.core.app.notification.fcm

import android.content.Context
import androidx.core.app.notification.rule.NotificationPoster
import androidx.core.app.notification.rule.NotificationRules
import androidx.core.app.notification.rule.ReminderPolicy
import androidx.core.app.notification.rule.SceneRegistry
import prefs.FcmTokenStore

/** Turns a push message's data into the notification that it names, as the scene's rules allow. */
internal object FCMDataHandler {
    fun onTokenDispatch(token: String) {
        FcmTokenStore.token = token
    }

    fun dispatchData(context: Context, data: Map<String, String>) {
        val sceneId = data["sceneId"]?.toIntOrNull() ?: return
        val notificationId = data["notification_id"]?.toIntOrNull() ?: return
        val scene = SceneRegistry.getScene(sceneId) ?: return
        val notification = SceneRegistry.getNotification(sceneId, notificationId) ?: return
        if (!NotificationRules.shouldShow(scene, notification, NotificationRules.stateProvider())) return
        val now = System.currentTimeMillis()
        if (!ReminderPolicy.isSceneAllowed(scene, now)) return
        ReminderPolicy.markSceneShown(scene, now)
        NotificationPoster.show(context, notification)
    }
}
