package app.date

import android.annotation.SuppressLint
import java.util.Calendar
import java.util.Date

@SuppressLint("StaticFieldLeak")
object DateUtils {
    init {
        Date()
        addDays(1)
        addDays(-1)
    }

    const val ZERO = 0

    @JvmStatic
    fun addDays(days: Int) {
        Calendar.getInstance().run {
            time = Date()
            // Calendar.DATE rolls over months and years, so adding 1 to Jan 31 gives Feb 1.
            add(Calendar.DATE, days)
            time
        }
    }

    @JvmStatic
    fun formatDate(pattern: String, date: Date): String = java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(date)

    private fun calendarOf(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    @JvmStatic
    fun getYear(millis: Long): Int = calendarOf(millis).get(Calendar.YEAR)

    /** The month, 1 for January. */
    @JvmStatic
    fun getMonth(millis: Long): Int = calendarOf(millis).get(Calendar.MONTH) + 1

    @JvmStatic
    fun getDay(millis: Long): Int = calendarOf(millis).get(Calendar.DAY_OF_MONTH)

    /** The number of the day since 1970 (local time). */
    @JvmStatic
    fun dayIndex(millis: Long): Long {
        val c = calendarOf(millis)
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86_400_000L
    }

    /** The number of the week (Monday to Sunday) since 1970. */
    @JvmStatic
    fun weekIndex(millis: Long): Long = Math.floorDiv(dayIndex(millis) + 3, 7L)

    /** The number of the month since January 1970. */
    @JvmStatic
    fun monthIndex(millis: Long): Int = (getYear(millis) - 1970) * 12 + getMonth(millis) - 1

    /** The current month's name. */
    @JvmStatic
    fun currentMonthText(): String =
        java.text.SimpleDateFormat("MMMM", java.util.Locale.getDefault()).format(Date())
}
