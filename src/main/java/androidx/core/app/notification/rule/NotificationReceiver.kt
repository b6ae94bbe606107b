/*
 * Receives broadcast alarms and decides, off the main thread, whether to post a scheduled
 * notification. onReceive calls goAsync and launches a coroutine on an IO scope, bounded by a
 * configured timeout. A reminder-cycle action is handed to NotificationPoster's scope, an intent
 * whose ids are both zero goes to handleSetTimeAlarm, and any other goes to
 * handleNotificationIntent. Both handlers drop alarms more than a minute from their set time, then
 * ask ReminderPolicy whether the alarm is due and record it, so a repeat delivery is skipped. The
 * finally block releases the broadcast whether the work succeeds, fails or times out.
 */
package androidx.core.app.notification.rule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import crash.CrashReporter
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import tracking.NotificationTracker

class NotificationReceiver : BroadcastReceiver() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and ErrorHandler takes any
     * exception that escapes a launch.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + ErrorHandler(CoroutineExceptionHandler.Key))

    /**
     * Registered under CoroutineExceptionHandler.Key with an empty body, so uncaught exceptions
     * from this scope are dropped without logging.
     */
    private class ErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        val action = intent.action ?: return
        // Keeps the broadcast open after onReceive returns; it must be paired with the finish call
        // in the finally block.
        val pendingResult = goAsync()

        scope.launch {
            try {
                val timeout = CacheDataPref.notificationTimeout
                // On expiry this throws TimeoutCancellationException, which the first catch
                // handles before the general Exception catch.
                withTimeout(timeout) {
                    if (action == "androidx.core.app.notification.reminder.action.REMINDER_CYCLE") {
                        // Launched in another scope and not awaited, so neither the timeout nor
                        // finish waits for the reminder cycle.
                        NotificationPoster.scope.launch(block = ReminderCycle(2, null))
                        return@withTimeout
                    }

                    // A missing extra defaults to -1, so such an intent takes the scene path, not
                    // the set-time path.
                    val sceneId = intent.getIntExtra("sceneId", -1)
                    val notificationId = intent.getIntExtra("notification_id", -1)

                    // Both ids zero: an alarm that belongs to no scene
                    if (sceneId == 0 && notificationId == 0) {
                        handleSetTimeAlarm(intent)
                    } else {
                        handleNotificationIntent(context, intent, sceneId, notificationId)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // The inner try keeps a failure while reporting from escaping to the scope's
                // handler.
                try {
                    e.printStackTrace()
                    if (!NotificationRules.isDebug) {
                        CrashReporter.getInstance().recordException(e)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                    if (!NotificationRules.isDebug) {
                        CrashReporter.getInstance().recordException(e)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * Handles notification-based intents.
     */
    private suspend fun handleNotificationIntent(
        context: Context,
        intent: Intent,
        sceneId: Int,
        notificationId: Int
    ) {
        try {
            // An unknown scene or notification id ends handling with nothing shown.
            val scene = SceneRegistry.getScene(sceneId) ?: return
            val data = SceneRegistry.getNotification(sceneId, notificationId) ?: return
            val now = System.currentTimeMillis()
            // A missing setTime reads as 0, which the one-minute check rejects. For example,
            // setTime 10:00:00 with now 10:00:59.999 passes, while now 10:01:00 returns.
            val setTime = intent.getLongExtra("setTime", 0L)

            // Ignore alarms firing more than a minute away from their set time
            if (abs(setTime - System.currentTimeMillis()) >= 60000L) return

            val localTime = DateFormats.dateTimeFormat.format(Date(setTime))

            // Checking and then marking under the same (scene, notification, setTime) key means a
            // duplicate delivery fails the check.
            if (!ReminderPolicy.isAlarmDue(sceneId, notificationId, setTime)) return
            ReminderPolicy.markAlarmHandled(sceneId, notificationId, setTime)

            if (!NotificationRules.shouldShow(scene, data, NotificationRules.stateProvider())) {
                return
            }

            // This runs before the date-window and scene checks, so the notification is counted
            // even when those checks return.
            NotificationTracker.trackShown(sceneId, notificationId, data.type)

            val startTime = data.startTime
            val endTime = data.endTime
            val currentTime = System.currentTimeMillis()
            var start = 0L
            try {
                start = DateFormats.dateTimeFormat.parse(startTime)!!.time
            } catch (e: Exception) {
                // An unparsable start time means no lower bound
            }
            // An end of "0" or an unparsable end gives 0, meaning no upper bound.
            val end = if (endTime != "0") {
                try {
                    DateFormats.dateTimeFormat.parse(endTime)!!.time
                } catch (e: Exception) {
                    0L
                }
            } else {
                0L
            }
            // With start 09:00, end 17:00 and now 18:00, this returns.
            if (currentTime < start || (end != 0L && currentTime > end)) return

            // Uses the now captured at the start, and marks the scene only after it is allowed.
            if (!ReminderPolicy.isSceneAllowed(scene, now)) return
            ReminderPolicy.markSceneShown(scene, now)

            NotificationPoster.show(context, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles specific alarm logic for setTime-based events.
     */
    private suspend fun handleSetTimeAlarm(intent: Intent) {
        try {
            val setTime = intent.getLongExtra("setTime", 0L)
            val localTime = DateFormats.dateTimeFormat.format(Date(setTime))

            if (abs(setTime - System.currentTimeMillis()) >= 60000L) return

            if (!ReminderPolicy.isAlarmDue(0, 0, setTime)) {
                return
            }
            ReminderPolicy.markAlarmHandled(0, 0, setTime)

            // Only records the alarm with type 0; no notification is posted on this path.
            NotificationTracker.trackShown(0, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
