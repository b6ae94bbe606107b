/*
 * Builds the ongoing notification of the sleep-sound player. On Android O and later it first
 * registers the channel, and then builds a notification whose tap opens SleepSoundActivity. The
 * title is the current mix's name, and the notification stays ongoing while sounds play. Both
 * values are read from SoundService's sound manager at build time, so a change shows only after
 * the notification is built again.
 */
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
import zalnoren.bratenia.cyritro.sleep.service.SoundService

object NotificationUtil {
    @JvmField
    val channelId: String = "sleep_sound"

    @JvmStatic
    fun getManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The notification of the playing sounds; it opens the player. */
    @JvmStatic
    fun buildNotification(context: Context, channel: String, importance: Int): Notification? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager(context).createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.app_name), importance)
            )
        }
        // FLAG_UPDATE_CURRENT reuses and updates any earlier intent with request code 0, and
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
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
