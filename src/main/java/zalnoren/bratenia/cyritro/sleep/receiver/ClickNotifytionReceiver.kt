/*
 * Handles a notification tap by bringing the app to the front. If ActivityStack holds any entries,
 * the class of the last one in a snapshot is started again with NEW_TASK. Otherwise the receiver
 * opens WakeUpActivity when AppSettings.isShutDown is set, or SleepActivity when it is not. The
 * service sets that flag to false when it is created and to true once a wake-up broadcast has
 * fired. Any exception falls back to SleepActivity, and the stack trace is appended to crash.log
 * on an IO coroutine.
 */
package zalnoren.bratenia.cyritro.sleep.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import lifecycle.ActivityStack

import app.settings.AppSettings

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

import utils.writeCrashLog

class ClickNotifytionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            var isBackgroundToForeground = false
            // The LinkedList constructor copies ActivityStack.activities, so the size check and
            // the read of the last entry both see the same snapshot.
            LinkedList(ActivityStack.activities).apply {
                val nowActivity = if (size > 0) last as Activity? else null
                nowActivity?.let {
                    val intent = Intent(
                        context,
                        it.javaClass
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (context != null) {
                        context.startActivity(intent)
                        // The flag is set only after a start attempt with a real context. With a
                        // null context the code falls through to the branch below, where
                        // context?.startActivity also does nothing.
                        isBackgroundToForeground = true
                    }
                }
            }
            if (!isBackgroundToForeground) {
                val intent = Intent(
                    context,
                    when {
                        // isShutDown is true only after the service's WAKE_UP_ACTION_PLAY handler
                        // ran and before a new service instance reset it in onCreate.
                        AppSettings.isShutDown -> {
                            WakeUpActivity::class.java
                        }
                        else -> {
                            SleepActivity::class.java
                        }
                    }
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
            }
        } catch (e: Exception) {
            val intent = Intent(
                context,
                SleepActivity::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
            if (context != null) {
                // The trace is turned into a String here, so the coroutine carries only text and
                // not the exception.
                val stackTraceString = Log.getStackTraceString(e)
                GlobalScope.launch(Dispatchers.IO) {
                    context.writeCrashLog("/crash.log", stackTraceString)
                }
            }
        }
    }

}
