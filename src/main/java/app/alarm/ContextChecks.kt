package app.alarm

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Checks on the device's settings that the app's texts follow, and the recorder's time texts. */
object ContextChecks {
    private var sessions = 0L

    /** Whether the device shows times on a 24-hour clock. */
    @JvmStatic
    fun is24HourFormat(context: Context): Boolean = DateFormat.is24HourFormat(context)

    @JvmStatic
    fun formatDateTime(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(time))

    @JvmStatic
    fun currentTimeText(): String = formatDateTime(System.currentTimeMillis())

    /** "HH:mm" of [time]. */
    @JvmStatic
    fun formatHourMinute(time: Long): String =
        SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(time))

    /** The smart-alarm window of [minutes] before the alarm, as "start-alarm" in "HH:mm". */
    @JvmStatic
    fun normalizeTimeRange(minutes: Int): String {
        val alarm = app.settings.AppSettings.alarmTime
        return formatHourMinute(alarm - minutes * 60000L) + "-" + formatHourMinute(alarm)
    }

    /** The running count of minute samples taken in this process. */
    @JvmStatic
    fun countSessions(): Long = ++sessions
}
