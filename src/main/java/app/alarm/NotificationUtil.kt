package app.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity
import zalnoren.bratenia.cyritro.sleep.service.SoundService

object NotificationUtil {
    @JvmField
    val channelId: String = "sleep_sound"

    @JvmStatic
    fun getManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The ringing alarm's notification (id 10, which the wake-up screen cancels); it opens the wake-up screen. */
    @JvmStatic
    fun show(context: Context) {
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

    /** The notification of the playing sounds; it opens the player. */
    @JvmStatic
    fun buildNotification(context: Context, channel: String, importance: Int): Notification? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager(context).createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.app_name), importance)
            )
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val open = PendingIntent.getActivity(context, 0, Intent(context, SleepSoundActivity::class.java), flags)
        val mix = SoundService.getSoundManager().mixModel
        return NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.img_sound_s1)
            .setContentTitle(mix?.name ?: context.getString(R.string.app_name))
            .setContentIntent(open)
            .setOngoing(SoundService.getSoundManager().playing)
            .build()
    }
}
