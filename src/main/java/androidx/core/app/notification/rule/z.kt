package androidx.core.app.notification.rule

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
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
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

    /** The scope that reminders wait and post in. */
    val c = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The waiting reminder of each scene. */
    private val pending = HashMap<Int, Job>()

    /** Posts scene [sceneId]'s reminder in [seconds], replacing one that waits; the scene's rules pick the notification then. */
    fun c(userType: UserType, sceneId: Int, seconds: Long) {
        synchronized(pending) {
            pending.remove(sceneId)?.cancel()
            pending[sceneId] = c.launch {
                delay(seconds * 1000)
                val context = SleepApplication.appContext ?: return@launch
                val scene = Y_2.d()[sceneId.toString()] ?: return@launch
                val available = scene.notifications.filter { ReminderHelper.isAvailable(context, scene, it, userType) }
                if (available.isNotEmpty()) e(context, Trigger.getRandomIndicesByProbs(available)[0])
            }
        }
    }

    /** Cancels the reminders that wait. */
    fun cancelAll() {
        synchronized(pending) {
            pending.values.forEach { it.cancel() }
            pending.clear()
        }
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
