// Stand-in for a renamed helper (androidx.datastore.kotpref.o_2) that no served artifact holds: the
// calendar library's day arithmetic and the night's day, with the members that the journal calls.
package androidx.datastore.kotpref

import com.peppa.widget.calendarview.Calendar
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

object o_2 {
    /** The time that a night counts for in the calendars: its start. */
    @JvmStatic
    fun w(source: UserDataSource?): Long = source?.section_date ?: 0L

    /** The days from the first date to the second (negative when the second lies before). */
    @JvmStatic
    fun b(year: Int, month: Int, day: Int, year2: Int, month2: Int, day2: Int): Int {
        val first = Calendar().apply { this.year = year; this.month = month; this.day = day }
        val second = Calendar().apply { this.year = year2; this.month = month2; this.day = day2 }
        return ((first.timeInMillis - second.timeInMillis) / 86_400_000L).toInt()
    }

    /** The row (week) of the month that the day stands in, for weeks starting on [weekStart] (1 Sunday, 2 Monday). */
    @JvmStatic
    fun o(calendar: Calendar, weekStart: Int): Int {
        val c = java.util.Calendar.getInstance()
        c.firstDayOfWeek = if (weekStart == 2) java.util.Calendar.MONDAY else java.util.Calendar.SUNDAY
        c.minimalDaysInFirstWeek = 1
        c.clear()
        c.set(calendar.year, calendar.month - 1, calendar.day)
        return c.get(java.util.Calendar.WEEK_OF_MONTH) - 1
    }
}
