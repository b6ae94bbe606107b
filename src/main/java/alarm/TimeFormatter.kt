package alarm

import android.app.Activity
import android.content.Context
import android.text.format.DateFormat
import app.settings.AppSettings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import zalnoren.bratenia.cyritro.sleep.R

/** The wake-up screen's clock and date texts. */
object TimeFormatter {
    fun is24HourFormat(context: Context): Boolean = DateFormat.is24HourFormat(context)

    /** "HH:mm", or "h:mm" on a 12-hour clock (the AM/PM mark is shown apart). */
    fun formatTime(time: Long, is24: Boolean): String =
        SimpleDateFormat(if (is24) "HH:mm" else "h:mm", Locale.getDefault()).format(Date(time))

    fun format(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date(time))

    fun currentDate(): String = SimpleDateFormat("EEE, d", Locale.getDefault()).format(Date())

    fun currentMonth(): String = SimpleDateFormat(" MMM ", Locale.getDefault()).format(Date())

    fun currentYear(): String = SimpleDateFormat("yyyy", Locale.getDefault()).format(Date())

    /** When the alarm has rung: "Next alarm" with the time the snooze will ring at. */
    fun formatDateWithWeekday(snoozeMinutes: Int): String {
        val next = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MINUTE, snoozeMinutes)
        }
        return SimpleDateFormat("HH:mm", Locale.ENGLISH).format(next.time)
    }

    /** The smart-alarm window of [minutes] before the alarm, as "HH:mm-HH:mm". */
    fun formatRange(minutes: Int): String = app.alarm.ContextChecks.normalizeTimeRange(minutes)

    /** The hint under the wake button. */
    fun tipText(activity: Activity): String = activity.getString(R.string.wake_tips)

    /** Whether the screen is shown for an alarm of the night (a session whose alarm has been set). */
    fun isFirstRun(context: Context): Boolean = AppSettings.alarmTime != 0L
}
