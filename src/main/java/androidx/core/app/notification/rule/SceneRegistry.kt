package androidx.core.app.notification.rule

/** Looks up the rules' scenes and their notifications by id. */
object SceneRegistry {
    fun getScene(sceneId: Int): Scene? = Y_2.d()[sceneId.toString()]

    fun getNotification(sceneId: Int, notificationId: Int): NotificationData? =
        getScene(sceneId)?.notifications?.firstOrNull { it.id == notificationId }
}
