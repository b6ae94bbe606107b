/*
 * Drives the wake-up screen of a sleep session, from first render through snoozing to the final
 * wake-up. initViews builds the clock, the background image and the snooze button, and registers a
 * receiver whose two actions call refreshDateTime. refreshDateTime switches the UI from the
 * snoozing state back to the ringing state once the minute stored in AppSettings2.lastSyncTime is
 * reached. Stopping the alarm through the mood dialog or stopAlarm goes through
 * viewModel.saveWakeUp, and the wakeUpDone observer then stops SleepMonitorService, opens
 * MainActivity and finishes. A ten-second coroutine job, cancelled on pause and on taps, fades in
 * a screen-off overlay while the snooze button is not visible.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import app.alarm.AlarmNotifier
import app.alarm.ContextChecks
import app.alarm.ErrorLogger
import app.alarm.SleepDurationTracker
import utils.SleepScoreAdapter
import app.alarm.SleepUtils
import alarm.TimeFormatter
import analytics.AnalyticsManager
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmHost
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.bumptech.glide.Glide
import strings.StringDecoder
import app.dialog.MoodDialog
import hooks.ActivityHooks
import image.ImageLoader
import image.WakeBgTarget
import listener.ScreenOffRevealUpdate
import listener.SnoozeClickListener
import listener.WakeBgLoadCallback
import listener.WakeBgResourceCallback
import listener.WakeProgressUpdate
import listener.WakeSlideTouchListener
import listener.WakeUpFinishTask
import app.listener.WakeUpHandlerCallback
import locale.LocaleHolder
import logging.Logger
import integrity.SignatureCheck as SignatureChecker
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.service.SleepMontorService as SleepMonitorService
import lifecycle.ActivityStack
import app.ui.WindowUtils
import util.ExceptionFormatter
import viewmodel.WakeUpViewModel
import viewutil.ScreenOffTap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

class WakeUpActivity : BaseVmHost<WakeUpViewModel>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.wake_up_layout
    }

    override val viewModelClass: Class<WakeUpViewModel> = WakeUpViewModel::class.java

    /**
     * Built on the main looper with WakeUpHandlerCallback; all its pending callbacks and messages
     * are dropped in onDestroy.
     */
    val handler: Handler
    /**
     * Assigned and registered in initViews and unregistered in onDestroy, so initViews must run
     * before the activity is destroyed or the lateinit access throws.
     */
    lateinit var wakeReceiver: WakeUpReceiver
    lateinit var intentFilter: IntentFilter
    var isSnoozing = false
    /**
     * Created in initViews to run from 0 to 100 over 2.4 s; its updates go to WakeProgressUpdate.
     */
    var valueAnimator: ValueAnimator? = null
    var moodDialog: MoodDialog? = null
    /**
     * The pending screen-off countdown from startDelayScreenOff; at most one is kept, because each
     * new start cancels the previous one first.
     */
    var job: Job? = null

    /**
     * Built on first use and then reused by every countdown; it animates 0 to 1 over one second to
     * reveal the screen-off overlay.
     */
    val fadeAnimator by lazy {
        ValueAnimator().apply {
            duration = 1000L
            setFloatValues(0f, 1f)
            addUpdateListener(ScreenOffRevealUpdate(this@WakeUpActivity))
        }
    }

    init {
        handler = Handler(Looper.getMainLooper(), WakeUpHandlerCallback(this@WakeUpActivity))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item is consumed with no action, and every other item goes to the base
        // class.
        return if (item.itemId == R.id.action_settings) true else super.onOptionsItemSelected(item)
    }

    override fun observeAlarmStop() {
        // Paired with the decrement in onDestroy, so the companion counter tracks how many
        // instances are alive.
        instanceCount++
        ActivityHooks.attach(this)
        // Verifies the app signature and aborts when it does not match
        try {
            // Takes the characters at indexes 247 to 277 of the signature string; a shorter
            // signature throws, and the catch below then calls fail.
            val signature = SignatureChecker.getSignature(this).substring(247, 278)
            val charset = Charsets.UTF_8
            val actual = signature.toByteArray(charset)
            val expected = "".toByteArray(charset)
            // The parity of the clock picks the check: on even milliseconds only a random-length
            // prefix is compared, and on odd ones the whole array.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    // Walking past the random end without a mismatch sets 134217728 (0x8000000),
                    // so the xor below gives 0 and fail is skipped. A mismatch sets 16, and 16 xor
                    // 0x8000000 is non-zero.
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
        // A tap on the overlay hides it and restarts the ten-second countdown, so the screen stays
        // visible for as long as the user keeps touching it.
        findViewById<View>(R.id.view_screen_off).let {
            ScreenOffTap.attach(it) {
                hideScreenOff()
                startDelayScreenOff()
            }
        }
    }

    override fun observeViewModel() {
        viewModel.wakeUpDone.observe(this) {
            try {
                // Each screen is finished only when ActivityStack holds it. A failure here, or in
                // stopping the ringer, is swallowed so the hand-off below always runs.
                if (ActivityStack.contains(SelectBedOrAlarmActivity::class.java)) {
                    ActivityStack.finishActivity(SelectBedOrAlarmActivity::class.java)
                }
                if (ActivityStack.contains(SleepSoundActivity::class.java)) {
                    ActivityStack.finishActivity(SleepSoundActivity::class.java)
                }
                SleepScoreAdapter.ringer.stop()
            } catch (ignore: Exception) {
            }
            // Order matters: the monitor service is stopped and MainActivity started before this
            // activity finishes, and WakeUpFinishTask is launched last in the lifecycle scope.
            stopService(Intent(this, SleepMonitorService::class.java))
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
            AppSettings2.sleepInProgress = false
            finish()
            lifecycleScope.launch(block = WakeUpFinishTask())
        }
    }

    fun hideScreenOff() {
        // When refreshInterval is 2 the overlay is left untouched; startDelayScreenOff applies the
        // same rule, so the overlay feature is off in that mode.
        if (AppSettings2.refreshInterval == 2) return
        findViewById<View>(R.id.view_screen_off).visibility = View.GONE
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which startDelayScreenOff adds;
        // clearing it brings the status bar back.
        window.clearFlags(1024)
        WindowUtils.setStatusBarTheme(false, this@WakeUpActivity)
    }

    /**
     * The UI is first reset to the plain state, with the progress area hidden and the wake button
     * shown. Only when snooze is true is the progress area shown, and wakeStage then picks the
     * label.
     */
    fun updateWakeUiState(snooze: Boolean) {
        ErrorLogger.logMessage(this, StringDecoder.decode("", "") + snooze + StringDecoder.decode("", "") + wakeStage)
        findViewById<RelativeLayout>(R.id.rl_progress_parent).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btn_wake_up).visibility = View.VISIBLE
        if (snooze) {
            findViewById<RelativeLayout>(R.id.rl_progress_parent).visibility = View.VISIBLE
            findViewById<AppCompatButton>(R.id.btn_wake_up).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.btn_snooze).visibility = View.INVISIBLE
            when (wakeStage) {
                // At stage 1 the stage is reached. With autoPlay on, the screen-off countdown is
                // cancelled and the mood dialog opened. With autoPlay off, or when anything here
                // throws, stopAlarm records the wake-up directly.
                1 -> {
                    findViewById<TextView>(R.id.sleep_awake_time).text = SleepUtils.formatNumber(1)
                    if (AppSettings2.autoPlay) {
                        try {
                            cancelDelayJob()
                            // Set before the dialog opens so that the snooze=false branch below no
                            // longer restarts the screen-off countdown.
                            slideStarted = true
                            showWakeSlider()
                            var vipTag = ""
                            var bSdk = ""
                            if (isSnoozing) {
                                vipTag = ""
                                bSdk = ""
                            }
                            viewModel.trackEvent(
                                this,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode(vipTag, bSdk),
                                SleepDurationTracker.reportQuality()
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            val ste = android.util.Log.getStackTraceString(ex)
                            ErrorLogger.logMessage(this, ste)
                            stopAlarm(this)
                        }
                    } else {
                        stopAlarm(this)
                    }
                }

                2 -> {
                    findViewById<TextView>(R.id.sleep_awake_time).text = SleepUtils.formatNumber(2)
                }

                3 -> {
                    findViewById<TextView>(R.id.sleep_awake_time).text = SleepUtils.formatNumber(3)
                    findViewById<TextView>(R.id.sleep_awake_time).setTextColor(Color.WHITE)
                }
            }
            // The snoozing tips and the long-press hint are swapped only when isSnoozing is set;
            // the snooze=false branch makes the opposite swap.
            if (isSnoozing) {
                findViewById<LinearLayout>(R.id.ll_snoozing_tips).visibility = View.GONE
                findViewById<TextView>(R.id.tv_long_press).visibility = View.VISIBLE
            }
            if (snoozeEnabled) {
                findViewById<AppCompatButton>(R.id.btn_snooze).visibility = View.INVISIBLE
            }
        } else {
            if (isSnoozing) {
                findViewById<LinearLayout>(R.id.ll_snoozing_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_long_press).visibility = View.GONE
            }
            if (snoozeEnabled) {
                findViewById<AppCompatButton>(R.id.btn_snooze).visibility = View.VISIBLE
            }
            // Once the slide has started, the overlay countdown is not restarted, so the screen
            // stays lit while the dialog is up.
            if (!slideStarted) {
                startDelayScreenOff()
            }
        }
    }

    var alarmStopped = false
    var snoozeEnabled = true
    /**
     * Starts at 3, the stage whose label is also drawn in white by updateWakeUiState.
     */
    var wakeStage = 3
    var slideStarted = false
    val sleepDurationPair: Boolean by SleepUtils.createPair(false, StringDecoder.decode("", ""))

    override fun logMessage(message: String, vararg args: Any?) {
        super.logMessage(message, *args)
        // A message equal to eventKey, the same key returned by getPermissions, puts the screen
        // into the snoozing state without a notification.
        if (message == eventKey) {
            snooze(false)
        }
    }

    override fun initViews() {
        AppSettings2.notificationsEnabled = false
        // Any failure in the notification or lock-screen steps is ignored, so the rest of the
        // screen is still built.
        try {
            // 取消通知
            ContextChecks.getNotificationManager(this)?.cancel(10)

            // 锁屏时也显示
            if ((SleepApplication.appContext?.getSystemService(StringDecoder.decode("", "")) as KeyguardManager).inKeyguardRestrictedInputMode()) {
                // setShowWhenLocked exists from API 27. Older versions use the equivalent window
                // flag, and both are applied only while the keyguard restricts input.
                if (Build.VERSION.SDK_INT >= 27) {
                    setShowWhenLocked(true)
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                }
            }
        } catch (ignore: Exception) {
        }

        WindowUtils.setStatusBarTheme(false, this@WakeUpActivity)

        wakeReceiver = WakeUpReceiver()
        intentFilter = IntentFilter().apply {
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
        }
        // Both actions land in WakeUpReceiver, which calls refreshDateTime; this is what moves the
        // clock and ends the snoozing state while the screen is open.
        registerReceiver(wakeReceiver, intentFilter)

        // 赋值时间日期
        val now = System.currentTimeMillis()
        findViewById<TextView>(R.id.sleep_top_date).text =
            TimeFormatter.formatTime(now, TimeFormatter.is24HourFormat(this))
        val topDate = TimeFormatter.currentDate()
        val topMonth = TimeFormatter.currentMonth()
        val topYear = TimeFormatter.currentYear()
        findViewById<TextView>(R.id.sleep_top_date_desc).text =
            StringBuilder(topDate).append(StringDecoder.decode("", "")).append(topMonth).append(topYear).toString()
        updateAmPmLabel(now)

        valueAnimator = ValueAnimator().apply {
            setFloatValues(0f, 100f)
            duration = 2400L
            addUpdateListener(WakeProgressUpdate(this@WakeUpActivity))
        }

        findViewById<AppCompatButton>(R.id.btn_wake_up).setOnTouchListener(WakeSlideTouchListener(this@WakeUpActivity))

        findViewById<TextView>(R.id.tv_wake_tips).text = TimeFormatter.tipText(this@WakeUpActivity)
        // Background choice: a non-empty description with a non-empty key is loaded through
        // ImageLoader with a drawable fallback. A non-empty description with an empty key sets the
        // drawable directly. An empty description resolves a resource named by languageTag and
        // loads it with Glide.
        val resName = SleepUtils.getDescriptionForIndex(AppSettings2.maxRetries)
        if (resName.isNotEmpty()) {
            val str = SleepUtils.getStringForKey(resName)
            if (str.isNotEmpty()) {
                ImageLoader.load(
                    this@WakeUpActivity,
                    str,
                    findViewById<ImageView>(R.id.iv_wake_animation_bg),
                    true,
                    SleepUtils.getDrawableForKey(str),
                    WakeBgLoadCallback(this@WakeUpActivity, str)
                )
            } else {
                findViewById<ImageView>(R.id.iv_wake_animation_bg)
                    .setImageResource(SleepUtils.getDrawableForKey(str))
            }
        } else {
            val drawableId = this.resources.getIdentifier(AppSettings2.languageTag, StringDecoder.decode("", ""), this.packageName)
            val ivBg = findViewById<ImageView>(R.id.iv_wake_animation_bg)
            val callback = WakeBgResourceCallback(this@WakeUpActivity, drawableId)
            Glide.with(this@WakeUpActivity).load(drawableId).into(WakeBgTarget(ivBg, callback))
        }
        findViewById<AppCompatButton>(R.id.btn_snooze).apply {
            // The snooze button is shown only when syncOnWifi is set, and a pageSize of 0 hides it
            // again right after.
            this.visibility = if (AppSettings2.syncOnWifi) View.VISIBLE else View.INVISIBLE
            this.setOnClickListener(SnoozeClickListener(this@WakeUpActivity))
        }
        if (AppSettings2.pageSize == 0) {
            findViewById<AppCompatButton>(R.id.btn_snooze).visibility = View.INVISIBLE
        }
        // A lastSyncTime of 0 means no pending trigger, so this block is skipped and the snooze
        // button keeps the visibility set above.
        if (AppSettings2.lastSyncTime != 0L) {
            // Both times are cut to the whole minute before comparing. Example: now 07:14:59.8
            // becomes 07:14:00 and a trigger of 07:15:30 becomes 07:15:00, so now is earlier and
            // the snoozing state is shown.
            val nowCalendar = Calendar.getInstance().apply {
                set(Calendar.MILLISECOND, 0)
                set(Calendar.SECOND, 0)
            }
            val triggerCalendar = Calendar.getInstance().apply {
                timeInMillis = AppSettings2.lastSyncTime
                set(Calendar.MILLISECOND, 0)
                set(Calendar.SECOND, 0)
            }

            if (nowCalendar.timeInMillis < triggerCalendar.timeInMillis) {
                findViewById<AppCompatButton>(R.id.btn_snooze).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_snoozing_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_long_press).visibility = View.GONE
                var showTip = (if (TimeFormatter.is24HourFormat(this)) {
                    SimpleDateFormat(StringDecoder.decode("", ""))
                } else {
                    SimpleDateFormat(StringDecoder.decode("", ""))
                }).format(triggerCalendar.timeInMillis)
                // In 12-hour mode the formatted time gets the SleepUtils weekday text appended
                // after a space.
                if (!TimeFormatter.is24HourFormat(this)) {
                    showTip = showTip + " " + SleepUtils.formatUpperWeekday(showTip)
                }
                findViewById<TextView>(R.id.tv_next_alarm_time).text = String.format(showTip)
            }

            val currentDate = TimeFormatter.currentDate()
            val currentMonth = TimeFormatter.currentMonth()
            val currentYear = TimeFormatter.currentYear()
            findViewById<TextView>(R.id.sleep_top_date_desc).text =
                StringBuilder(currentDate).append(StringDecoder.decode("", "")).
                        append(currentMonth).append(currentYear).toString()
        }
        // Runs after the snooze button visibility is settled, because checkAlarmState decides from
        // that visibility whether to broadcast.
        checkAlarmState()
        viewModel.trackEvent(this@WakeUpActivity, StringDecoder.decode("", ""), "", "")
    }

    fun startDelayScreenOff() {
        // Skips the countdown while the snooze button is visible, so the overlay never covers a
        // ringing alarm. The previous job is cancelled first, so at most one timer is running.
        if (AppSettings2.refreshInterval == 2) return
        cancelDelayJob()
        if (findViewById<AppCompatButton>(R.id.btn_snooze).visibility == View.VISIBLE) return
        // The job runs in its own IO scope, not the lifecycle scope, so only cancelDelayJob (from
        // onPause and the tap handler) stops it. The isActive check keeps a cancelled job from
        // touching the views after the delay.
        job = CoroutineScope(Dispatchers.IO).launch {
            delay(10000L)
            if (isActive) {
                withContext(Dispatchers.Main) {
                    findViewById<View>(R.id.view_screen_off).visibility = View.VISIBLE
                    fadeAnimator.start()
                    window.decorView.fitsSystemWindows = false
                    window.addFlags(1024)
                }
            }
        }
        Logger.info(StringDecoder.decode("", "") + job)
    }

    fun cancelDelayJob() {
        job?.let {
            // The job field is not cleared, so later calls cancel the same finished or cancelled
            // job again.
            it.cancel(null)
            android.util.Log.d("WakeUpActivity", StringDecoder.decode("", ""))
        }
    }

    /**
     * Refresh the date and time, and show the snooze state
     * once the alarm time has been reached
     */
    @SuppressLint("")
    fun refreshDateTime(): Unit {
        // Runs on every broadcast to WakeUpReceiver and on first-run resume. Here only the current
        // time is cut to the minute, and lastSyncTime is compared as stored.
        val now = System.currentTimeMillis()
        val text = TimeFormatter.formatTime(now, TimeFormatter.is24HourFormat(this))
        findViewById<TextView>(R.id.sleep_top_date).text = text
        val currentDate = TimeFormatter.currentDate()
        val currentMonth = TimeFormatter.currentMonth()
        val currentYear = TimeFormatter.currentYear()
        findViewById<TextView>(R.id.sleep_top_date_desc).text =
            StringBuilder(currentDate).append(StringDecoder.decode("", "")).append(currentMonth).append(currentYear).toString()
        val currentAlarmCal = Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
        }
        with(AppSettings2) {
            // Reaching the stored time with a non-zero value flips back to the ringing state: the
            // snooze button and long-press hint are shown and the snoozing tips hidden.
            if (currentAlarmCal.timeInMillis >= lastSyncTime && lastSyncTime != 0L) {
                findViewById<AppCompatButton>(R.id.btn_snooze).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_snoozing_tips).visibility = View.GONE
                findViewById<TextView>(R.id.tv_long_press).visibility = View.VISIBLE
                // The overlay is hidden so the ringing state is visible; hideScreenOff still does
                // nothing when refreshInterval is 2.
                if (findViewById<View>(R.id.view_screen_off).visibility == View.VISIBLE) {
                    hideScreenOff()
                }
                try {
                    // Any Throwable from the state check is swallowed so the clock refresh below
                    // still runs.
                    checkAlarmState()
                } catch (ignore: Throwable) {
                }
            }
        }
        updateAmPmLabel(now)
    }

    fun updateAmPmLabel(time: Long) {
        if (TimeFormatter.is24HourFormat(this)) {
            findViewById<TextView>(R.id.tv_top_date_am_pm).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_top_date_am_pm).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_top_date_am_pm).text = SleepUtils.formatUpperDate(time)
        }
    }

    /**
     * Set the next Alarm text
     */
    fun updateNextAlarmText(isEnabled: Boolean) {
        // isEnabled chooses the source: the formatted pageSize value when true, or lastSyncTime
        // formatted and uppercased when false.
        var nextTrigger = if (isEnabled) {
            TimeFormatter.formatDateWithWeekday(AppSettings2.pageSize)
        } else {
            val triggerCal = Calendar.getInstance().apply {
                timeInMillis = AppSettings2.lastSyncTime
            }
            val sdf = SimpleDateFormat(StringDecoder.decode("", ""))
            sdf.format(triggerCal.timeInMillis).uppercase(Locale.getDefault())
        }
        try {
            // The text is parsed back and reformatted in the device's 12- or 24-hour style with
            // LocaleHolder.current. If parsing fails, the first text is kept and still shown.
            val parseDate = SimpleDateFormat(StringDecoder.decode("", "")).parse(nextTrigger)
            val fs = StringDecoder.decode("", "")
            val format = if (!TimeFormatter.is24HourFormat(this)) {
                StringDecoder.decode("", "")
            } else {
                fs
            }
            val sim = SimpleDateFormat(format, LocaleHolder.current)
            if (TimeFormatter.is24HourFormat(this)) {
                nextTrigger = sim.format(parseDate)
            } else {
                val str = sim.format(parseDate) + " " + SleepUtils.formatUpperWeekday(nextTrigger)
                nextTrigger = str
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.tv_next_alarm_time).run {
            text = String.format(getString(R.string.next_alarm), nextTrigger)
        }
        // Only the enabled path posts the alarm notification, with the same text shown on screen.
        if (isEnabled) {
            AlarmNotifier.showAlarmNotification(this@WakeUpActivity, nextTrigger)
        }
    }

    /**
     * Puts the screen into the snoozing state, fills in the next-alarm text and then sends a local
     * broadcast. The logMessage override calls it with false.
     */
    fun snooze(long: Boolean) {
        findViewById<AppCompatButton>(R.id.btn_snooze).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_snoozing_tips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_long_press).visibility = View.GONE
        updateNextAlarmText(long)
        LocalBroadcaster.getInstance(this)
            .sendBroadcast(Intent(StringDecoder.decode("", "")))
    }

    override fun onRestart() {
        super.onRestart()
        android.util.Log.d("WakeUpActivity", StringDecoder.decode("", ""))
        // Coming back from the stopped state always removes the overlay, so the user does not
        // return to a blank screen.
        hideScreenOff()
    }

    /**
     * The broadcast is sent only when the ringer is silent while the snooze button is visible,
     * meaning the alarm time was reached. It goes out at once when the service is running;
     * otherwise it waits 3 s in the lifecycle scope, which the activity's destruction cancels.
     */
    fun checkAlarmState() {
        Logger.tag(logTag).debug(StringDecoder.decode("", "") + SleepScoreAdapter.ringer.isRinging())
        val serviceRunning = SleepUtils.isServiceRunning(this, SleepMonitorService::class.qualifiedName)
        if (!SleepScoreAdapter.ringer.isRinging() && findViewById<AppCompatButton>(R.id.btn_snooze).visibility == View.VISIBLE) {
            Logger.tag(logTag).debug(StringDecoder.decode("", "") + SleepScoreAdapter.ringer.isRinging())
            if (serviceRunning) {
                LocalBroadcaster.getInstance(this).sendBroadcast(Intent(StringDecoder.decode("", "")))
            } else {
                lifecycleScope.launch {
                    delay(3000L)
                    try {
                        LocalBroadcaster.getInstance(this@WakeUpActivity).sendBroadcast(Intent(StringDecoder.decode("", "")))
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }

        /**
         * Service已停止
         */
        if (serviceRunning) {
            // A running service needs nothing more; otherwise it is started with a boolean extra
            // below.
            return
        }
        try {
            val intent = Intent(this@WakeUpActivity, SleepMonitorService::class.java)
            intent.putExtra(StringDecoder.decode("", ""), true)
            // Foreground starts exist from API 26. Failures are logged rather than thrown.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        } catch (exception: Exception) {
            ErrorLogger.logMessage(this, StringDecoder.decode("", "") + ExceptionFormatter.format(exception))
        }
    }

    fun showWakeSlider() {
        val dialog = MoodDialog(this)
        // The selected value is saved with a final true, whereas stopAlarm saves -1 with false.
        dialog.onSelected = {
            viewModel.saveWakeUp(it, this, true, true)
            alarmStopped = true
        }
        dialog.show()
        // If the dialog did not end up showing, the alarm is stopped directly so the wake-up is
        // still recorded.
        if (!dialog.isShowing) {
            stopAlarm(this)
        }
        ErrorLogger.logMessage(this, StringDecoder.decode("", "") + dialog.isShowing)
        moodDialog = dialog
    }

    override fun onResume() {
        super.onResume()
        // 更新数据
        val isFirstRun = TimeFormatter.isFirstRun(this)
        // The clock and next-alarm text are refreshed only when TimeFormatter.isFirstRun returns
        // true; otherwise the broadcasts keep them current.
        if (isFirstRun) {
            refreshDateTime()
            updateNextAlarmText(false)
            AnalyticsManager.instance.track(StringDecoder.decode("", ""))
            Logger.debug(StringDecoder.decode("", ""))
        }
        Logger.tag(logTag).debug(StringDecoder.decode("", ""))
        // The ringer resumes only in the ringing state, and the overlay countdown starts only
        // outside it; these two checks are exclusive.
        if (findViewById<AppCompatButton>(R.id.btn_snooze).visibility == View.VISIBLE) {
            SleepScoreAdapter.ringer.resume()
        }
        if (findViewById<AppCompatButton>(R.id.btn_snooze).visibility != View.VISIBLE) {
            startDelayScreenOff()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelled so the overlay cannot appear while the activity is paused; onResume starts it
        // again when needed.
        cancelDelayJob()
    }

    override fun getPermissions(): Array<String> {
        return arrayOf(eventKey)
    }

    override fun onClick(view: View) {
    }

    /**
     * Left empty, so Back does nothing and the screen is left only through the wake-up flow.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        instanceCount--
        unregisterReceiver(wakeReceiver)
        // Drops pending messages so WakeUpHandlerCallback cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        (findViewById<ImageView>(R.id.iv_wake_animation_bg).animation)?.cancel()
        findViewById<ImageView>(R.id.iv_wake_animation_bg)
        ErrorLogger.logMessage(this, StringDecoder.decode("", ""))
        // Cleared on every destruction, whether the wake-up finished or not.
        AppSettings2.migrated = false
    }

    companion object {
        val eventKey = StringDecoder.decode("", "")
        var instanceCount = 0
        val logTag = StringDecoder.decode("", "")
        /**
         * Records the wake-up with -1 in place of a mood choice and a final false, then marks the
         * alarm as stopped; updateWakeUiState and showWakeSlider call it when no mood is picked.
         */
        fun stopAlarm(wakeUpActivity: WakeUpActivity) {
            wakeUpActivity.viewModel.saveWakeUp(-1, wakeUpActivity, true, false)
            wakeUpActivity.alarmStopped = true
        }
    }

    inner class WakeUpReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Both registered actions trigger the same refresh, and a null intent or an unknown
            // action is ignored.
            when (intent?.action) {
                StringDecoder.decode("", ""), StringDecoder.decode("", "") -> refreshDateTime()
            }
        }
    }
}
