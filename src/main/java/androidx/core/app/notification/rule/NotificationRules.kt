package androidx.core.app.notification.rule

import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

/** Whether a scene's notification may show, by ReminderHelper's rules for the user's type. */
object NotificationRules {
    var isDebug = false

    /** The same flag, as the reminder job reads it. */
    val debug: Boolean
        get() = isDebug

    fun stateProvider(): UserType? = SleepApplication.appContext?.let { ReminderHelper.getUserType(it) }

    fun shouldShow(scene: Scene, data: NotificationData, userType: UserType?): Boolean {
        val context = SleepApplication.appContext ?: return false
        return userType != null && ReminderHelper.isAvailable(context, scene, data, userType)
    }
}
