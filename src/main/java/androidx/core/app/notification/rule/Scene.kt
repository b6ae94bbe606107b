/*
 * Immutable scene rule holding an id, limits, interval and notifications.
 */
package androidx.core.app.notification.rule

import androidx.annotation.Keep

@Keep
data class Scene(
    val id: Int,
    val maxTimes: Int,
    val interval: Int,
    val notifications: List<NotificationData>
)
