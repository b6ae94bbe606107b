package androidx.core.app.notification.rule

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import gg.NotificationIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import trigger.Trigger
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.FcmNotificationRouteActivity
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

/** Schedules the scenes' reminders and posts them. */
object z {
    private const val CHANNEL = "reminder"
    private const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"

    /** The scope that the reminders are scheduled in. */
    val c = CoroutineScope(Dispatchers.IO + SupervisorJob())

    const val ACTION_REMINDER = "androidx.core.app.notification.reminder.action.REMINDER"

    /**
     * Sets an alarm [seconds] from now that hands NotificationReceiver one of scene [sceneId]'s
     * notifications that the rules allow for [userType]; it replaces the alarm that the scene had.
     */
    fun c(userType: UserType, sceneId: Int, seconds: Long) {
        val context = SleepApplication.appContext ?: return
        val scene = Y_2.d()[sceneId.toString()] ?: return
        val alarms = context.getSystemService(AlarmManager::class.java)
        val available = scene.notifications.filter { ReminderHelper.isAvailable(context, scene, it, userType) }
        if (available.isEmpty()) {
            alarms.cancel(alarmIntent(context, sceneId, 0, 0L))
            return
        }
        val setTime = System.currentTimeMillis() + seconds * 1000
        val data = Trigger.getRandomIndicesByProbs(available)[0]
        alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, setTime, alarmIntent(context, sceneId, data.id, setTime))
    }

    /** Cancels scene [sceneId]'s alarm. */
    fun cancel(context: Context, sceneId: Int) {
        context.getSystemService(AlarmManager::class.java).cancel(alarmIntent(context, sceneId, 0, 0L))
    }

    private fun alarmIntent(context: Context, sceneId: Int, notificationId: Int, setTime: Long): PendingIntent {
        val intent = Intent(context, NotificationReceiver::class.java).setAction(ACTION_REMINDER)
            .putExtra("sceneId", sceneId).putExtra("notification_id", notificationId).putExtra("setTime", setTime)
        return PendingIntent.getBroadcast(context, sceneId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** Posts [data]'s notification; a tap goes through FcmNotificationRouteActivity to the main screen. */
    fun e(context: Context, data: NotificationData) {
        val target = Intent().setClassName(context, MAIN).putExtra(ReminderHelper.getSCENE_ID(), data.sceneId)
        val route = Intent(context, FcmNotificationRouteActivity::class.java)
            .putExtra(SplashActivity.KEY_BACK_INTENT, target.toUri(Intent.URI_INTENT_SCHEME))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val tap = PendingIntent.getActivity(
            context, data.sceneId, route, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = context.getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.sleep_icon_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(NotificationIds.fromSceneId(data.sceneId), notification)
    }
}
