package androidx.core.app.notification.rule

import androidx.annotation.Keep

/** One notification of a scene: its id, its style and the scene that it belongs to. */
@Keep
data class NotificationData(val id: Int, val styleId: Int, val sceneId: Int)
