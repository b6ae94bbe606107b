/*
 * Converts an epoch-millisecond timestamp into the first or last millisecond of its day, week,
 * month or year. It also reads single calendar fields from a timestamp and formats it as a date.
 * Each of these builds a fresh Calendar in the default time zone, so calls share no state and may
 * run in any order. Weeks run Sunday to Saturday whatever the locale's first day is. The companion
 * also offers a lock-free saturating add on an AtomicLong, built on saturatedAdd, and a finiteness
 * test for doubles.
 */
package app.sleep

import app.date.DateUtils
import com.google.android.gms.internal.measurement.zzoj
import app.sleep.o0
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong
import q4.k_2

class CalendarUtils : o0, k_2 {

    /**
     * Returns zzoj.zzB() narrowed to Int and boxed as Any.
     */
    override fun zza(): Any? {
        return zzoj.zzB().toInt()
    }

    companion object {
        /**
         * Shared instance, created once with the companion.
         */
        val INSTANCE = CalendarUtils()

        /**
         * Math.getExponent yields 1024 for NaN and the infinities and at most 1023 for every
         * finite value, zero and subnormals included, so only non-finite inputs give false.
         */
        fun isFiniteDouble(d: Double): Boolean = Math.getExponent(d) <= 1023

        /**
         * Retries the compare-and-set until no other thread has changed the value in between, so
         * concurrent additions are not lost. Once the counter reaches Long.MAX_VALUE it stays
         * there, and the loop returns without writing.
         */
        fun addSaturated(longAdder: AtomicLong, amount: Long) {
            var current: Long
            do {
                current = longAdder.get()
                if (current == Long.MAX_VALUE) {
                    return
                }
            } while (!longAdder.compareAndSet(current, saturatedAdd(current, amount)))
        }

        // Sum of both values, capped at Long.MAX_VALUE when it overflows
        fun saturatedAdd(a: Long, b: Long): Long {
            val naiveSum = a + b
            // Overflow is detected by the sign of the wrapped sum, which holds for non-negative
            // operands: (Long.MAX_VALUE - 1) + 5 wraps negative, so the result is Long.MAX_VALUE.
            return if (naiveSum < 0L) Long.MAX_VALUE else naiveSum
        }

        /**
         * Keeps the date in the default time zone and zeroes the time fields, giving 00:00:00.000
         * of that day.
         */
        fun startOfDay(timestamp: Long): Long {
            val startOfDay = Calendar.getInstance()
            startOfDay.timeInMillis = timestamp
            startOfDay.set(Calendar.HOUR_OF_DAY, 0)
            startOfDay.set(Calendar.MINUTE, 0)
            startOfDay.set(Calendar.SECOND, 0)
            startOfDay.set(Calendar.MILLISECOND, 0)
            return startOfDay.timeInMillis
        }

        /**
         * Same date at its last millisecond, 23:59:59.999, so startOfDay to endOfDay forms an
         * inclusive range.
         */
        fun endOfDay(timestamp: Long): Long {
            val startOfDay = Calendar.getInstance()
            startOfDay.timeInMillis = timestamp
            startOfDay.set(Calendar.HOUR_OF_DAY, 23)
            startOfDay.set(Calendar.MINUTE, 59)
            startOfDay.set(Calendar.SECOND, 59)
            startOfDay.set(Calendar.MILLISECOND, 999)
            return startOfDay.timeInMillis
        }

        fun startOfWeek(timestamp: Long): Long {
            val startOfDay = Calendar.getInstance()
            startOfDay.timeInMillis = timestamp
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the offset is zero or negative:
            // a Wednesday (4) gives -3 and moves back to Sunday.
            val offset = Calendar.SUNDAY - startOfDay[Calendar.DAY_OF_WEEK]
            startOfDay.get(Calendar.DAY_OF_WEEK)
            // Adding to DAY_OF_MONTH carries across month and year boundaries, so a week that
            // began in the previous month still lands on its Sunday.
            startOfDay.add(Calendar.DAY_OF_MONTH, offset + 0)
            startOfDay.set(Calendar.HOUR_OF_DAY, 0)
            startOfDay.set(Calendar.MINUTE, 0)
            startOfDay.set(Calendar.SECOND, 0)
            startOfDay.set(Calendar.MILLISECOND, 0)
            return startOfDay.timeInMillis
        }

        fun endOfWeek(timestamp: Long): Long {
            val startOfDay = Calendar.getInstance()
            startOfDay.timeInMillis = timestamp
            // The offset is zero or positive: a Wednesday (4) gives 7 - 4 = 3 days forward to
            // Saturday, whose time is then set to its last millisecond.
            val offset = Calendar.SATURDAY - startOfDay[Calendar.DAY_OF_WEEK]
            startOfDay.get(Calendar.DAY_OF_WEEK)
            startOfDay.add(Calendar.DAY_OF_MONTH, offset + 0)
            startOfDay.set(Calendar.HOUR_OF_DAY, 23)
            startOfDay.set(Calendar.MINUTE, 59)
            startOfDay.set(Calendar.SECOND, 59)
            startOfDay.set(Calendar.MILLISECOND, 999)
            return startOfDay.timeInMillis
        }

        fun startOfMonth(timestamp: Long): Long {
            val startOfDay = Calendar.getInstance()
            startOfDay.timeInMillis = timestamp
            // The actual minimum day of the month is 1 in the Gregorian calendar, so this lands on
            // the first of the month before the time is cleared.
            startOfDay.set(Calendar.DAY_OF_MONTH, startOfDay.getActualMinimum(Calendar.DAY_OF_MONTH))
            startOfDay.set(Calendar.HOUR_OF_DAY, 0)
            startOfDay.set(Calendar.MINUTE, 0)
            startOfDay.set(Calendar.SECOND, 0)
            startOfDay.set(Calendar.MILLISECOND, 0)
            return startOfDay.timeInMillis
        }

        fun startOfYear(timestamp: Long): Long {
            val startOfDay = Calendar.getInstance()
            startOfDay.timeInMillis = timestamp
            // Moving to the minimum day of the year gives the first day of the timestamp's year,
            // whose time is then cleared.
            startOfDay.set(Calendar.DAY_OF_YEAR, startOfDay.getActualMinimum(Calendar.DAY_OF_YEAR))
            startOfDay.set(Calendar.HOUR_OF_DAY, 0)
            startOfDay.set(Calendar.MINUTE, 0)
            startOfDay.set(Calendar.SECOND, 0)
            startOfDay.set(Calendar.MILLISECOND, 0)
            return startOfDay.timeInMillis
        }

        fun dayOfMonth(milliseconds: Long): Int {
            val c = Calendar.getInstance()
            c.timeInMillis = milliseconds
            // The day within the month, counted from 1.
            return c[Calendar.DAY_OF_MONTH]
        }

        fun dayOfWeek(milliseconds: Long): Int {
            val c = Calendar.getInstance()
            c.timeInMillis = milliseconds
            val dayOfWeek = c[Calendar.DAY_OF_WEEK]
            c.get(Calendar.DAY_OF_WEEK)
            // Returns the Calendar constant directly: 1 for Sunday through 7 for Saturday.
            return dayOfWeek + 0
        }

        fun monthOfYear(milliseconds: Long): Int {
            val c = Calendar.getInstance()
            c.timeInMillis = milliseconds
            // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for
            // December.
            return c[Calendar.MONTH] + 1
        }

        fun year(milliseconds: Long): Int {
            val c = Calendar.getInstance()
            c.timeInMillis = milliseconds
            return c[Calendar.YEAR]
        }

        fun formatDate(separator: String, milliseconds: Long): String {
            val c = Calendar.getInstance()
            c.timeInMillis = milliseconds
            // The separator is spliced between the pattern fields, so "-" yields the pattern
            // "yyyy-MM-dd" and "/" yields "yyyy/MM/dd".
            return DateUtils.formatDate("yyyy${separator}MM${separator}dd", c.time)
        }
    }
}
