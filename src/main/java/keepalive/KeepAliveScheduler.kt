package keepalive

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import alarm.ExactAlarmCompat
import app.callbacks.AlarmCompat
import config.RemoteConfigValues
import strings.StringDecoder
import app.config2.RemoteConfig
import zalnoren.bratenia.cyritro.sleep.keeplive.receiver.ShouldAliveReceiver
import zalnoren.bratenia.cyritro.sleep.keeplive.service.CheckMainJobService

object KeepAliveScheduler {

    @JvmStatic
    fun cancelAlarm(id: Int, context: Context) {
        try {
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context,
                id,
                createReceiverIntent(id),
                if (Build.VERSION.SDK_INT < 23) {
                    0
                } else {
                    PendingIntent.FLAG_IMMUTABLE
                }
            )
            val am: AlarmManager =
                context.getSystemService(StringDecoder.decode("", "")) as AlarmManager
            am.cancel(pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cancelJob(id, context)
    }

    fun cancelJob(id: Int, context: Context?) {
        try {
            (context!!.getSystemService(StringDecoder.decode("", "")) as JobScheduler).cancel(110 + id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createReceiverIntent(id: Int): Intent {
        val intent = Intent()
        intent.`package` = StringDecoder.decode("", "")
        intent.action = StringDecoder.decode("", "")
        intent.component = ComponentName(
            StringDecoder.decode("", ""),
            ShouldAliveReceiver::class.java.name
        )
        intent.putExtra(StringDecoder.decode("", ""), id)
        return intent
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun scheduleWakeup(c: Context, id: Int, delayMillis: Long) {
        LogHelper.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + id + StringDecoder.decode("", "") + delayMillis / 1000 + StringDecoder.decode("", "")
        )
        val pendingIntent = PendingIntent.getBroadcast(
            c,
            id,
                createReceiverIntent(id),
            if (Build.VERSION.SDK_INT < 23) {
                0
            } else {
                PendingIntent.FLAG_IMMUTABLE
            }
        )
        val nextWakeup = System.currentTimeMillis() + delayMillis
        val am =
            c.getSystemService(StringDecoder.decode("", "")) as AlarmManager
        try {
            am.cancel(pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        cancelJob(id, c)

        try {
            if (Build.VERSION.SDK_INT >= 31) {
                if (am.canScheduleExactAlarms()) {
                    AlarmCompat.setAlarm(am, nextWakeup, pendingIntent)
                } else {
                    ExactAlarmCompat.setAlarm(am, nextWakeup, pendingIntent)
                }

            } else if (Build.VERSION.SDK_INT >= 23) {
                AlarmCompat.setAlarm(am, nextWakeup, pendingIntent)
            } else {
                am[AlarmManager.RTC_WAKEUP, nextWakeup] = pendingIntent
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            val default = StringDecoder.decode("", "")
            val value = RemoteConfigValues.getRemoteValue(RemoteConfig.tokenKey, default)
            val trimmed = if (!TextUtils.isEmpty(value)) {
                android.util.Log.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + (default != value))
                default != value
            } else {
                false
            }

            if (trimmed) {
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        try {
            // Stays true unless the process list was read and this main process was not in it
            var checked = true
            val default = StringDecoder.decode("", "")
            val value = RemoteConfigValues.getRemoteValue(RemoteConfig.sourceKey, default)
            var issue = if (!TextUtils.isEmpty(value)) {
                android.util.Log.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + (default != value))
                default != value
            } else {
                false
            }
            if (issue) {
                try {
                    val systemService = c.applicationContext.getSystemService(StringDecoder.decode("", ""))
                    val listOfProcesses = (systemService as ActivityManager).runningAppProcesses
                    val packageName = c.applicationContext.packageName
                    val pid = android.os.Process.myPid()
                    var found = false
                    for (entry in listOfProcesses) {
                        if (entry.pid == pid && packageName == entry.processName) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        checked = false
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (!checked) {
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            (c.getSystemService(StringDecoder.decode("", "")) as JobScheduler).schedule(
                JobInfo.Builder(id + 110,
                    ComponentName(c, CheckMainJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                    .setMinimumLatency(delayMillis)
                    .setOverrideDeadline(delayMillis + 30 * 1000L)
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scheduleFromPrefs(c: Context) {
        var alaive = 1

        try {
            val value = RemoteConfigValues.getRemoteValue(RemoteConfig.retryKey, 1.toString())
            Log.d(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + value)
            if (!TextUtils.isEmpty(value)) {
                alaive = value.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (alaive <= 0){
            return
        }

        val wakeupId = 0x23
        val p = PendingIntent.getBroadcast(
            c,
            wakeupId,
                createReceiverIntent(wakeupId),
            if (Build.VERSION.SDK_INT < 23) {
                0
            } else {
                PendingIntent.FLAG_IMMUTABLE
            }
        )
        val t = alaive * 1000L + System.currentTimeMillis()
        val am =
            c.getSystemService(StringDecoder.decode("", "")) as AlarmManager

        try {
            am.cancel(p)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        cancelJob(wakeupId, c)

        try {
            if (Build.VERSION.SDK_INT >= 31) {
                if (am.canScheduleExactAlarms()) {
                    AlarmCompat.setAlarm(am, t, p)
                } else {
                    ExactAlarmCompat.setAlarm(am, t, p)
                }

            } else if (Build.VERSION.SDK_INT >= 23) {
                AlarmCompat.setAlarm(am, t, p)
            } else {
                am[AlarmManager.RTC_WAKEUP, t] = p
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
