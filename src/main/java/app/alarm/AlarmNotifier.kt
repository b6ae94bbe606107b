/*
 * Builds and posts an ongoing notification that shows either the alarm time or, when
 * AppSettings2.clearOnExit is false, a fixed alarm-off message. On Android O and later it first
 * creates the channel with sound disabled. Tapping the notification opens
 * SleepNotifyRouteActivity.
 */
package app.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import alarm.TimeFormatter
import androidx.core.app.NotificationCompat
import strings.StringDecoder
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepNotifyRouteActivity

object AlarmNotifier {

    /**
     * The channel created below and the builder both use this id, so they must stay the same.
     */
    val channelId: String = StringDecoder.decode("", "")

    fun showAlarmNotification(context: Context, alarmTime: String?) {
        val resources = context.resources
        val prefs = AppSettings2

        val messageTemplate = if (prefs.clearOnExit) {
            // This is the fallback text used when alarmTime is null: cookieDomain, or the result
            // of TimeFormatter.formatRange(sessionCount) when firstRun is set.
            var time = prefs.cookieDomain
            if (prefs.firstRun) {
                time = TimeFormatter.formatRange(prefs.sessionCount)
                if (!TimeFormatter.is24HourFormat(context)) {
                    // In 12-hour mode the range is split on a separator, each end is reformatted
                    // by SleepUtils.formatDateTime, and the ends are rejoined; fewer than two
                    // parts makes index 1 throw.
                    time =
                        SleepUtils.formatDateTime(time.split(StringDecoder.decode("", ""))[0], false) + StringDecoder.decode("", "") + SleepUtils.formatDateTime(
                            time.split(StringDecoder.decode("", ""))[1],
                            false
                        )
                }
            }
            String.format(context.getString(R.string.alarm_at), alarmTime ?: time)
        } else {
            resources.getString(R.string.alarm_is_off_gpt)
        }

        val nm = ContextChecks.getNotificationManager(context)

        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = name
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
            }
            ContextChecks.getNotificationManager(context)?.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(context.applicationContext, channelId).apply {
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.iv_lanucher_icon))
            setContentTitle(context.getString(R.string.app_name))
            setSmallIcon(R.drawable.sleep_icon_notification)
            setContentText(messageTemplate)
            setStyle(NotificationCompat.BigTextStyle().bigText(messageTemplate))
            setWhen(System.currentTimeMillis())
            // Marked ongoing and not auto-cancelled, so tapping it does not remove it.
            setAutoCancel(false)
            setOngoing(true)
        }

        val intent = Intent(context, SleepNotifyRouteActivity::class.java).apply {
            `package` = context.packageName
        }

        // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT refreshes any existing
        // pending intent with request code 0.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        notification.setContentIntent(PendingIntent.getActivity(context, 0, intent, flag))
        // A fixed id means each call replaces the earlier notification instead of adding another.
        nm?.notify(15936889, notification.build())
    }
}
