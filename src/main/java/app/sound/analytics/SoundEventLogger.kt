/*
 * A singleton that turns sound-playback activity into named analytics events and forwards each one
 * to x0_2.logEvent, after writing a matching line to a tagged Logger. Event keys are fields
 * decoded once during object initialization, and the init blocks run further decode calls in
 * declaration order between those fields. The playback entry points, logPlaybackStarted and then
 * logPlaybackState, build a label from the playback state and the timer setting in AppSettings,
 * and logSoundStart splits that label into separate events. The soundEnabled field is shared
 * state: logSoundStart stores the latest flag and logPlaybackStarted reads it back. Most
 * forwarding calls are wrapped so that their errors are logged or printed rather than thrown.
 */
package app.sound.analytics

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.x0_2
import logging.Logger
import app.settings.AppSettings
import strings.StringDecoder
import app.util.LogInfo
import app.util.UsageLogger
import java.util.Calendar
import zalnoren.bratenia.cyritro.sleep.service.SoundService

object SoundEventLogger {

    /**
     * Returns the object itself, so every caller gets the same single instance.
     */
    val instance: SoundEventLogger get() = this

    /**
     * Written by every logSoundStart call and read by logPlaybackStarted, so it holds the flag
     * from the most recent sound start; it stays false until the first call.
     */
    @JvmField
    var soundEnabled: Boolean = false

    @JvmField
    val firstEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val secondEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val EVENT_TIMER_SET: String = StringDecoder.decode("", "")

    /**
     * Kotlin runs property initializers and init blocks in textual order, so these decode calls
     * run between the neighbouring fields; their results are discarded.
     */
    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    @JvmField
    val thirdEventKey: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    @JvmField
    val fourthEventKey: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    @JvmField
    val fifthEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val sixthEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val soundTypeKey: String = StringDecoder.decode("", "")

    /** Key of the event that reports how long falling asleep took. */
    val timerKey: String = StringDecoder.decode("", "")

    @JvmField
    val sessionKey: String = StringDecoder.decode("", "")

    /** Key of the event that a recording of this app version was played. */
    @JvmField
    val levelKey: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
    }

    @JvmField
    val seventhEventKey: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
    }

    @JvmField
    val eighthEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val ninthEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val tenthEventKey: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
    }

    @JvmField
    val soundSelectedKey: String = StringDecoder.decode("", "")

    @JvmField
    val sourceNameKey: String = StringDecoder.decode("", "")

    @JvmField
    val lengthKey: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
    }

    @JvmField
    val eleventhEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val twelfthEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val thirteenthEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val fourteenthEventKey: String = StringDecoder.decode("", "")

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    @JvmField
    val fifteenthEventKey: String = StringDecoder.decode("", "")

    fun logScreenView(context: Context, screenName: String) {
        StringDecoder.decode("", "")
    }

    /**
     * Always logs the selection event, with one of two actions chosen by enabled. For a non-empty
     * input it then splits on a decoded separator and logs the first piece under sourceNameKey and
     * the second under lengthKey.
     */
    fun logSoundStart(context: Context?, input: String, enabled: Boolean) {
        soundEnabled = enabled
        val action = if (enabled) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        logEvent(context, soundSelectedKey, action)
        // An empty input, which buildSoundLabel returns for state -1 or on any exception, stops
        // here after the selection event.
        if (input == "") return

        val parts = input.split(StringDecoder.decode("", ""))
        logEvent(context, sourceNameKey, parts[0])
        logEvent(context, lengthKey, parts[1])
    }

    /**
     * State -1 gives an empty label, state 1 counts as running and any other value as not running.
     * Example: a timer of 1500 seconds gives 25 minutes, so the label is the running or stopped
     * prefix, then "&", then the 21..30 bucket from minuteRangeLabel. Any exception gives an empty
     * label.
     */
    fun buildSoundLabel(state: Int): String {
        if (state == -1) return ""
        return try {
            val running = state == 1
            // Integer division truncates, so 90 seconds becomes 1 minute, and any timer under 60
            // seconds gives 0 and takes the branch without a range.
            val durationMinutes = AppSettings.soundTimerSeconds / 60
            if (durationMinutes > 0) {
                val prefix = if (running) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                val range = minuteRangeLabel(durationMinutes)
                "$prefix&$range"
            } else {
                val prefix = if (running) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                val resume = StringDecoder.decode("", "")
                "$prefix$resume"
            }
        } catch (t: Exception) {
            ""
        }
    }

    /**
     * Ten-minute buckets with inclusive ends, so 45 falls in 41..50 and 10 stays in the first
     * bucket. Values of 91 and above, and negative values, take the else label.
     */
    fun minuteRangeLabel(minutes: Int): String {
        return when (minutes) {
            in 0..10 -> StringDecoder.decode("", "")
            in 11..20 -> StringDecoder.decode("", "")
            in 21..30 -> StringDecoder.decode("", "")
            in 31..40 -> StringDecoder.decode("", "")
            in 41..50 -> StringDecoder.decode("", "")
            in 51..60 -> StringDecoder.decode("", "")
            in 61..70 -> StringDecoder.decode("", "")
            in 71..80 -> StringDecoder.decode("", "")
            in 81..90 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * The first bucket covers 0 to 5,499 ms and the later ones are shifted by 500 ms, so 15,000 ms
     * falls in 10,500..20,499. The last bounded bucket stops at 59,499, which makes it one second
     * shorter than the others. Longer and negative durations take the else label.
     */
    fun durationMsLabel(elapsedMs: Long): String {
        return when (elapsedMs) {
            in 0..5_499 -> StringDecoder.decode("", "")
            in 5_500..10_499 -> StringDecoder.decode("", "")
            in 10_500..20_499 -> StringDecoder.decode("", "")
            in 20_500..30_499 -> StringDecoder.decode("", "")
            in 30_500..40_499 -> StringDecoder.decode("", "")
            in 40_500..50_499 -> StringDecoder.decode("", "")
            in 50_500..59_499 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * Ten-hour buckets up to 20, then five-hour buckets up to 50; for example, 33 falls in 31..35.
     * Values above 50 and negative values take the else label.
     */
    fun hoursRangeLabel(hours: Long): String {
        return when (hours) {
            in 0..10 -> StringDecoder.decode("", "")
            in 11..20 -> StringDecoder.decode("", "")
            in 21..25 -> StringDecoder.decode("", "")
            in 26..30 -> StringDecoder.decode("", "")
            in 31..35 -> StringDecoder.decode("", "")
            in 36..40 -> StringDecoder.decode("", "")
            in 41..45 -> StringDecoder.decode("", "")
            in 46..50 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * The seven listed type codes each have a fixed label. Every other code, such as 2 or 7, gets
     * one of two labels picked by enabled, so enabled matters only for unlisted codes.
     */
    fun soundTypeLabel(type: Int, enabled: Boolean): String {
        return when (type) {
            1 -> StringDecoder.decode("", "")
            5 -> StringDecoder.decode("", "")
            6 -> StringDecoder.decode("", "")
            8 -> StringDecoder.decode("", "")
            9 -> StringDecoder.decode("", "")
            10 -> StringDecoder.decode("", "")
            11 -> StringDecoder.decode("", "")
            else -> {
                val value = if (enabled) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                value
            }
        }
    }

    /**
     * Takes the hour from AppSettings.scheduledTimeMillis, not from the current time, as 0–23 in
     * the device's default time zone. Example: a scheduled time of 22:15 gives "22", a decoded
     * string, "22" again, then a second decoded string.
     */
    fun currentHourKey(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = AppSettings.scheduledTimeMillis
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val value = "$hour${StringDecoder.decode("", "")}$hour${StringDecoder.decode("", "")}"
        return value
    }

    /**
     * Goes through logSoundEvent, so the event also carries sessionKey.
     */
    fun logSoundTypeEvent(context: Context, extra: Int, enabled: Boolean) {
        logSoundEvent(context, soundTypeKey, soundTypeLabel(extra, enabled))
    }

    /**
     * Sends the event with an empty value and inherits logEvent's null-context check.
     */
    fun logEventName(context: Context?, name: String) {
        logEvent(context, name, "")
    }

    /**
     * A null context sends nothing, not even the log line. The log line is built before
     * forwarding, so a failure in Logger or LogInfo.suffix skips the x0_2 call; both failures are
     * caught as Throwable.
     */
    fun logEvent(context: Context?, name: String, value: String) {
        if (context == null) return

        try {
            Logger.tag(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") +
                    name +
                    StringDecoder.decode("", "") +
                    value +
                    StringDecoder.decode("", "") +
                    LogInfo.suffix()
            )
            x0_2.logEvent(context, name, value)
        } catch (t: Throwable) {
            // the stack trace goes to stderr; only the message is logged
            Logger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + t.printStackTrace())
        }
    }

    /**
     * Works like logEvent but requires a non-null context and uses the four-argument
     * x0_2.logEvent, with sessionKey placed between the name and the value.
     */
    fun logSoundEvent(context: Context, name: String, value: String) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val key = sessionKey
        StringDecoder.decode("", "")

        try {
            Logger.tag(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") +
                    name +
                    StringDecoder.decode("", "") +
                    key +
                    StringDecoder.decode("", "") +
                    value +
                    StringDecoder.decode("", "") +
                    LogInfo.suffix()
            )
            x0_2.logEvent(context, name, key, value)
        } catch (t: Throwable) {
            Logger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + t.printStackTrace())
        }
    }

    /**
     * A FragmentActivity is a Context, so it is passed straight to logEvent.
     */
    fun logFragmentEvent(fragmentOwner: FragmentActivity, name: String, value: String) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        logEvent(fragmentOwner, name, value)
    }

    /**
     * Sends each name+value pair at most once, using AppSettings.selectedIds as the record. When
     * requireAuth is false nothing is sent and nothing is recorded.
     */
    fun logOnceEvent(context: Context, name: String, value: String) {
        StringDecoder.decode("", "")
        if (!AppSettings.requireAuth || AppSettings.selectedIds.contains(name + value)) {
            return
        }
        // The pair is recorded before forwarding, so if x0_2.logEvent throws, the pair still
        // counts as sent and later calls skip it.
        AppSettings.selectedIds.add(name + value)
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        try {
            x0_2.logEvent(context, name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logPlaybackState(
        context: Context,
        binder: SoundService.SoundBinder?,
        playbackState: Int,
        playing: Boolean,
        enabled: Boolean,
    ) {
        // only log when the binder's playing state matches the requested one
        if (binder == null || binder.isPlaying() != playing) return
        // playbackState goes through buildSoundLabel, so -1 produces only the selection event
        // here, and the usage entry below is still written.
        logSoundStart(context, buildSoundLabel(playbackState), enabled)
        UsageLogger.logUsage(context, StringDecoder.decode("", ""))
    }

    fun logUserEvent(context: Context, name: String, value: String) {
        StringDecoder.decode("", "")
        logEvent(context, name, value)
    }

    /**
     * Only the first argument is examined, and only when it is a String. Null args, an empty array
     * or a non-String first argument give an empty name, and then nothing is logged. The name only
     * decides whether to log and is not sent anywhere.
     */
    fun logPlaybackStarted(context: Context, binder: SoundService.SoundBinder?, args: Array<out Any?>?) {
        val trackingName = try {
            val firstArg = if (args == null) null else args.firstOrNull()
            if (firstArg is String) firstArg else ""
        } catch (e: Exception) {
            ""
        }
        if (!TextUtils.isEmpty(trackingName)) {
            // Passes playing as true, so the binder must be playing right now. The level falls
            // back to -1 when the binder or its current mix is null, which gives an empty label.
            // soundEnabled is passed in and then written back unchanged by logSoundStart.
            logPlaybackState(context, binder, binder?.getCurrentMix()?.level ?: -1, true, soundEnabled)
        }
    }
}
