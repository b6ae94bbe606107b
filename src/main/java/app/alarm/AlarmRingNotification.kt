package app.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

/** The ringing alarm's notification (id 10, which the wake-up screen cancels); it opens the wake-up screen. */
fun NotificationUtil.show(context: Context) {
    val channel = "alarm"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getManager(context).createNotificationChannel(
            NotificationChannel(channel, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
    }
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    val intent = Intent(context, WakeUpActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val open = PendingIntent.getActivity(context, 10, intent, flags)
    val notification = NotificationCompat.Builder(context, channel)
        .setSmallIcon(R.drawable.img_sound_s1)
        .setContentTitle(context.getString(R.string.app_name))
        .setCategory(NotificationCompat.CATEGORY_ALARM)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setContentIntent(open)
        .setFullScreenIntent(open, true)
        .build()
    getManager(context).notify(10, notification)
}
