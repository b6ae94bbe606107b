package androidx.core.app.notification.rule

import androidx.annotation.Keep

/**
 * One notification of a scene: its id, its style, the scene that it belongs to, its type, and the
 * window ("yyyy-MM-dd HH:mm"; an end of "0" for none) in which it may show.
 */
@Keep
data class NotificationData(
    val id: Int,
    val styleId: Int,
    val sceneId: Int,
    val type: Int = 0,
    val startTime: String = "",
    val endTime: String = "0"
)
