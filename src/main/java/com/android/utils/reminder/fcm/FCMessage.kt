package com.android.utils.reminder.fcm

import androidx.annotation.Keep

/** One entry of a push message's postdata: the scene and the notification of it to show. */
@Keep
data class FCMessage(val sceneId: Int = 0, val notificationId: Int = 0)
