/*
 * Runs a sleep session as a foreground service. onCreate posts a silent ongoing notification,
 * creates the DefaultSleepMonitor, registers a local receiver for wake-up actions and a system
 * screen-off receiver, and holds a partial wake lock. onStartCommand registers the motion sensor
 * and submits the monitor, once per instance, to a small shared thread pool. WAKE_UP_ACTION_PLAY
 * starts the alarm (vibration and/or ringtone, by alarmMode) plus a once-a-minute tick loop on the
 * main looper. WAKE_UP_ACTION_STOP silences it, and onDestroy undoes the registrations and
 * releases the player, recorder and wake lock.
 */
package zalnoren.bratenia.cyritro.sleep.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import events.AppEvents

import files.FileUtils

import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import logging.TagLogger

import notification.NotificationUtils

import zalnoren.bratenia.cyritro.sleep.receiver.ScreenEventReceiver as ScreenOffReceiver

import app.settings.AppSettings

import sleepmonitor.DefaultSleepMonitor
import sleepmonitor.MotionSensor
import sleepmonitor.SleepMonitor

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepNotifyRouteActivity

import utils.DeviceUtils
import utils.MotionDetector
import utils.MusicPlayer
import utils.ThreadPoolUtils
import utils.writeCrashLog

/**
 * startPlayback is the MotionDetector.Listener override, and startPlayback itself registers this
 * service as MotionDetector.listener when motion detection is on.
 */
open class SleepMontorService : Service(), MotionDetector.Listener {

    /**
     * This is assigned in onCreate, and onStartCommand and onDestroy read it. They rely on the
     * service lifecycle calling onCreate first.
     */
    lateinit var monitor: SleepMonitor

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * The handler stays null until the first WAKE_UP_ACTION_PLAY. Before that, tickRunnable's
     * repost and onDestroy's removeCallbacks do nothing.
     */
    private var handler: Handler? = null
    private var wakeLock: PowerManager.WakeLock? = null
    var screenOffReceiver: ScreenOffReceiver? = null
    /**
     * The tick loop started by WAKE_UP_ACTION_PLAY records the tick time, checks the alarm,
     * notifies local listeners and schedules itself again.
     */
    private var tickRunnable: Runnable? = object : Runnable {
        override fun run() {
            DeviceUtils.updateTickTime(System.currentTimeMillis())
            val alarmTime = AppSettings.alarmTime
            // An alarmTime of 0 skips the check entirely.
            if (alarmTime != 0L) {
                // start the alarm once the current minute reaches the alarm time
                val calendar = Calendar.getInstance()
                // Clearing seconds and milliseconds compares the start of the current minute. For
                // an alarm at 07:00:00.000, a tick at 07:00:02 truncates to 07:00:00 and starts
                // playback, while 06:59:58 truncates to 06:59:00 and does not. Every later tick
                // also passes, calling startPlayback again each minute.
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.set(Calendar.SECOND, 0)
                if (calendar.timeInMillis >= alarmTime) {
                    startPlayback()
                }
            }
            // actionReceiver is registered for this action but has no branch for it, so only other
            // local receivers act on it.
            LocalBroadcastManager.getInstance(this@SleepMontorService)
                .sendBroadcast(Intent("LOCAL_ACTION_TIME_TICK"))
            // The loop repeats every 60 s until onDestroy removes the callback.
            handler?.postDelayed(this, 60000L)
        }
    }

    override fun startPlayback() {
        // Any previous player is stopped and released first, so repeated calls from ticks or
        // broadcasts leave one player at a time.
        player?.let {
            it.stop()
            it.release()
            player = null
        }
        player = MusicPlayer()
        try {
            // alarmMode 0 skips vibration and mode 2 skips sound, so any other value, such as 1,
            // does both.
            if (AppSettings.alarmMode != 0) {
                val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // In the pattern, 1000 ms off is followed by 2000 ms on. Repeat index 0 loops
                    // it until Vibrator.cancel() runs on STOP or in onDestroy. A vibration failure
                    // is swallowed below so the sound still starts.
                    vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(1000, 2000), 0))
                } else {
                    vibrator.vibrate(longArrayOf(1000, 2000), 0)
                }
            }
        } catch (ex: Throwable) {

        }
        if (AppSettings.alarmMode != 2) {
            player!!.reset()
            AppSettings.ringtoneName.also {
                // This one name is loaded from the app's assets, and other names are looked up as
                // files through FileUtils. If neither matches, the new player is left silent.
                if (it == "sunbreak.mp3") {
                    player!!.run {
                        setAssetSource(this@SleepMontorService, AppSettings.ringtoneName)
                        // ringtoneVolume is read as a percent, so 80 becomes 0.8f.
                        setVolume(AppSettings.ringtoneVolume * 0.01f)
                        start()
                    }
                } else if (FileUtils.isFileExist(this, AppSettings.ringtoneName)) {
                    player!!.run {
                        setFileSource(
                            FileUtils.getFile(this@SleepMontorService, AppSettings.ringtoneName).absolutePath
                        )
                        setVolume(AppSettings.ringtoneVolume * 0.01f)
                        start()
                    }
                }
            }
        }
        // Motion hooks are set only when detection is enabled and its level is above 0.
        if (AppSettings.motionDetectEnabled) {
            if (AppSettings.motionDetectLevel > 0) {
                MotionSensor.getInstance(this).callback = MotionDetector.sensorCallback
                MotionDetector.listener = this
            }
        }
    }

    private var player: MusicPlayer? = null
    override fun onCreate() {
        super.onCreate()
        // The "SleepTracker" channel must exist before the notification built with that id is
        // posted on API 26+. Its null sound keeps the ongoing notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageName = getString(R.string.app_name)
            val channel = NotificationChannel(
                "SleepTracker",
                packageName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = packageName
            channel.lockscreenVisibility =
                Notification.VISIBILITY_PUBLIC
            channel.setSound(null, null)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannel(
                channel
            )
        }
        val mBuilder = NotificationCompat.Builder(applicationContext, "SleepTracker")
        val intent = Intent(this, MainActivity::class.java)
        intent.setPackage(packageName)
        mBuilder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= 23) {
                    // FLAG_IMMUTABLE exists from API 23, so older versions pass
                    // FLAG_UPDATE_CURRENT alone.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else PendingIntent.FLAG_UPDATE_CURRENT

            )
        )
        mBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.iv_lanucher_icon
            )
        )
        mBuilder.setContentTitle(getString(R.string.app_name))
        mBuilder.setSmallIcon(R.drawable.sleep_icon_notification)
        mBuilder.setAutoCancel(true)
        mBuilder.setContentText(getString(R.string.notification_bar_app_running))
        // This intent is set on the builder last, so the built notification opens
        // SleepNotifyRouteActivity when tapped.
        val notifyintent = Intent(this, SleepNotifyRouteActivity::class.java)
        notifyintent.setPackage(packageName)
        mBuilder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                notifyintent,
                if (Build.VERSION.SDK_INT < 23) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        val startForeground = mBuilder.build()
        try {
            // A failure here is only printed, and the rest of onCreate still runs.
            startForeground(1, startForeground)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // The monitor is created before onStartCommand, which submits it to the pool.
        monitor = DefaultSleepMonitor(applicationContext)

        val intentFilter = IntentFilter()
        intentFilter.addAction("WAKE_UP_ACTION_PLAY")
        intentFilter.addAction("WAKE_UP_ACTION_STOP")
        intentFilter.addAction("LOCAL_ACTION_TIME_TICK")
        // actionReceiver is non-null here because its initializer runs at construction. Only
        // onDestroy sets it to null.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver!!, intentFilter)

        val filterOff = IntentFilter()
        filterOff.addAction(Intent.ACTION_SCREEN_OFF)
        screenOffReceiver = ScreenOffReceiver()
        // SCREEN_OFF is delivered only to receivers registered in code, so this registration is
        // tied to the service's life and removed in onDestroy.
        registerReceiver(screenOffReceiver, filterOff)

        // Clearing isShutDown makes notification taps open SleepActivity until an alarm fires.
        AppSettings.isShutDown = false

        try {
            val data = "start sleeptime" + " ========" + "sectionid" + AppSettings.sectionId
            GlobalScope.launch(Dispatchers.IO) {
                this@SleepMontorService.writeCrashLog("/crash.log", data)
            }
            wakeLock =
                (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    SleepMontorService::class.java.name
                )
            // Acquiring with no timeout keeps the CPU awake until onDestroy releases the lock.
            wakeLock!!.acquire()
        } catch (e: Throwable) {
            val data =
                "service init error" + " ========" + e.stackTrace.toString() + "sectionid" + AppSettings.sectionId
            GlobalScope.launch(Dispatchers.IO) {
                this@SleepMontorService.writeCrashLog("/crash.log", data)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        // The session flags are cleared and SLEEP_PUSH_RESET_NOTIFY is posted before any teardown
        // runs.
        AppSettings.isMonitoring = false
        AppEvents.getInstance().post("SLEEP_PUSH_RESET_NOTIFY")
        monitor.isRunning = false

        val motionSensor = MotionSensor.getInstance(applicationContext)
        // This removes the listener that onStartCommand registered.
        motionSensor.sensorManager.unregisterListener(motionSensor.listener)

        player?.run {
            resetAudio(this@SleepMontorService)
            release()
        }

        if (player != null) {
            player!!.stopPlaying()
            player!!.resetAudio(this@SleepMontorService)
        }
        (getSystemService(VIBRATOR_SERVICE) as? Vibrator)?.cancel()
        // The local receiver is unregistered and set to null, so a repeated onDestroy skips this
        // step.
        actionReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            actionReceiver = null
        }
        // Removing the posted tickRunnable ends the minute loop.
        handler?.let { currentHandler ->
            tickRunnable?.let { currentHandler.removeCallbacks(it) }
        }
        stopForeground(true)
        if (NotificationUtils.manager == null) {
            NotificationUtils.manager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        }
        // Id 10 is the alarm notification posted by the WAKE_UP_ACTION_PLAY branch.
        NotificationUtils.manager?.cancel(10)
        // Inside this try, an exception from any step skips the steps after it and is logged to
        // crash.log instead.
        try {
            TagLogger.tag("volume").log("ondestory")
            monitor.getRecorder().release()
            var data = "service end sleeptime" + " ========" + AppSettings.sectionId
            GlobalScope.launch(Dispatchers.IO) {
                this@SleepMontorService.writeCrashLog("/crash.log", data)
            }
            if (wakeLock != null) {
                wakeLock!!.release()
                wakeLock = null
            }
            if (screenOffReceiver != null) {
                unregisterReceiver(screenOffReceiver)
            }
        } catch (e: Exception) {
            val data =
                "service destory error" + " ========" + e.stackTrace.toString() + "sectionid" + AppSettings.sectionId
            GlobalScope.launch(Dispatchers.IO) {
                this@SleepMontorService.writeCrashLog("/crash.log", data)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val motionSensor = MotionSensor.getInstance(applicationContext)
        // Each start command registers the listener again, at SENSOR_DELAY_UI rate.
        motionSensor.sensorManager.registerListener(motionSensor.listener, motionSensor.sensor, SensorManager.SENSOR_DELAY_UI)
        // The isRunning guard submits the monitor only once per service instance, even when start
        // commands repeat.
        if (!monitor.isRunning) {
            monitor.isRunning = true
            monitor.getRecorder()
            monitor.isRunning
            try {
                val corePoolSize = 1
                val maximumPoolSize = 2
                // (1 * 1.5).toInt() is 1, so the queue holds one task. With core 1 and max 2, the
                // first task runs, a second waits in the queue and a third gets a second thread. A
                // fourth is rejected, and the catch below prints the rejection.
                val queueCapacity = (1 * 1.5).toInt()
                // The pool is kept by name in ThreadPoolUtils.pools, so later service instances
                // reuse it.
                var executor = ThreadPoolUtils.pools["SleepMontorService_ThreadPool"]
                if (executor == null) {
                    executor = ThreadPoolExecutor(
                        corePoolSize,
                        maximumPoolSize,
                        1L,
                        TimeUnit.SECONDS,
                        LinkedBlockingQueue<Runnable>(queueCapacity)
                    )
                    // Letting core threads time out after 1 s idle lets the pool shrink to no
                    // threads between sessions.
                    executor.allowCoreThreadTimeOut(true)
                    ThreadPoolUtils.pools["SleepMontorService_ThreadPool"] = executor
                }
                executor.execute(monitor)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ex.cause.toString()
            }
        }
        val data = "service onStartCommand ======== sectionid" + AppSettings.sectionId
        GlobalScope.launch(Dispatchers.IO) {
            this@SleepMontorService.writeCrashLog("/crash.log", data)
        }
        // Service's default return is START_STICKY on current targets, which asks the system to
        // recreate the service after it is killed.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * This receiver is registered through LocalBroadcastManager, so it only gets in-process
     * broadcasts, delivered on the main thread.
     */
    private var actionReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("WAKE_UP_ACTION_PLAY" == action) {
                AppSettings.isAlarmPlaying = true
                startPlayback()
                if (handler == null) {
                    handler = Handler(Looper.getMainLooper())
                }
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                // The first tick is aligned to the next minute boundary. At 06:59:45, second is
                // 15, so tickRunnable first runs at 07:00:00. At exactly :00 it waits a full 60 s.
                val second = (60 - calendar[Calendar.SECOND])
                DeviceUtils.updateTickTime(calendar.timeInMillis)
                handler?.postDelayed(tickRunnable!!, (second * 1000).toLong())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val packageName = getString(R.string.app_name)
                    val msg = DeviceUtils.getAlarmText(context)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            // The app's posted notifications are cleared before the alarm
                            // notification is posted under id 10, the id onDestroy cancels.
                            NotificationUtils.getManager(context)?.cancelAll()
                            val mChannel = NotificationChannel(
                                "channel_1",
                                "notification",
                                NotificationManager.IMPORTANCE_HIGH
                            ) //1.定义一个NotificationChannel
                            // The channel is silent because the alarm sound comes from the player,
                            // not the notification.
                            mChannel.setSound(null, null)
                            NotificationUtils.getManager(context)?.createNotificationChannel(mChannel)
                            val notification =
                                NotificationUtils.buildNotification(context, packageName, msg)
                            //2.利用NotificationManager的notify()方法让通知显示出来
                            NotificationUtils.getManager(context)?.notify(10, notification)
                        } catch (e: Exception) {

                        }
                    }
                }
                // With isShutDown set, ClickNotifytionReceiver opens WakeUpActivity on the next
                // tap.
                AppSettings.isShutDown = true
            } else if ("WAKE_UP_ACTION_STOP" == action) {
                (getSystemService(VIBRATOR_SERVICE) as? Vibrator)?.cancel()
                // Vibration is cancelled just above. The player is stopped and its audio reset but
                // the object is kept, and the next startPlayback or onDestroy releases it.
                if (player != null) {
                    player!!.stopPlaying()
                    player!!.resetAudio(this@SleepMontorService)
                }
            } else if ("LOCAL_ACTION_PLAY_MUSIC" == action) {
                startPlayback()
            }
        }
    }
}
