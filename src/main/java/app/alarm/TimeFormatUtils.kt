package app.alarm

import android.content.Context
import android.text.format.DateFormat
import locale.LocaleHolder
import java.text.SimpleDateFormat
import java.util.Date

/** Time texts of the recordings' list. */
object TimeFormatUtils {
    /** The full date and time of [time], for log lines. */
    @JvmStatic
    fun formatTime(time: Long): String = ContextChecks.formatDateTime(time)

    /** Whether the device shows times on a 24-hour clock (no context: no). */
    @JvmStatic
    fun is24HourFormat(context: Context?): Boolean = context != null && DateFormat.is24HourFormat(context)

    /** "h:mm" of [time] on a 12-hour clock; SleepUtils.formatUpperDate adds its AM/PM mark. */
    @JvmStatic
    fun formatDate(time: Long): String = SimpleDateFormat("h:mm", LocaleHolder.locale).format(Date(time))
}
