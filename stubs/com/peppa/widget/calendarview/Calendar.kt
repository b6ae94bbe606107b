// Stand-in for the maker's calendar view library (com.peppa.widget.calendarview), which is not served.
package com.peppa.widget.calendarview

import java.io.Serializable

/** One day of the calendar. Its text (yyyyMMdd) keys the scheme map. */
class Calendar : Serializable, Comparable<Calendar> {
    var year = 0
    var month = 0
    var day = 0
    var scheme: String? = null

    val timeInMillis: Long
        get() = java.util.Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.timeInMillis

    override fun compareTo(other: Calendar): Int = toString().compareTo(other.toString())

    override fun equals(other: Any?): Boolean = other is Calendar && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String =
        "$year" + (if (month < 10) "0$month" else "$month") + (if (day < 10) "0$day" else "$day")

    companion object {
        fun of(millis: Long): Calendar {
            val c = java.util.Calendar.getInstance().apply { timeInMillis = millis }
            return Calendar().apply {
                year = c.get(java.util.Calendar.YEAR)
                month = c.get(java.util.Calendar.MONTH) + 1
                day = c.get(java.util.Calendar.DAY_OF_MONTH)
            }
        }
    }
}
