// Stand-in for the maker's calendar view library (com.peppa.widget.calendarview), which is not served.
package com.peppa.widget.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A week or month calendar over a range of days: it keeps the selected day and the days that carry a
 * scheme (data), and tells its listeners when a day is selected or the week/month changes.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Hears a day being selected (b: out of range, a: selected). */
    interface e_2 {
        fun b()
        fun a(calendar: Calendar?, isClick: Boolean)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) = a(calendar, isClick)
    }

    interface OnWeekChangeListener {
        fun onWeekChange(weekCalendars: List<Calendar>)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface InnerListener {
        fun onWeekDateSelected(calendar: Calendar?, isClick: Boolean) {}
        fun onMonthDateSelected(calendar: Calendar?, isClick: Boolean) {}
    }

    /** The calendar's state: range, selected day (m0), index day (n0), week start (b), listeners. */
    class Delegate {
        var R = 1971
        var T = 1
        var minDay = Calendar.of(0L)
        var maxDay = Calendar.of(System.currentTimeMillis())
        var b = 1
        var itemHeight = 0
        var m0: Calendar = Calendar.of(System.currentTimeMillis())
        var n0: Calendar = m0
        var i0: e_2? = null
        var j0: InnerListener? = null
        var weekChange: OnWeekChangeListener? = null
        var monthChange: OnMonthChangeListener? = null
        val schemes = HashMap<String, Calendar>()

        /** Sets the range of days. */
        fun e(minYear: Int, minMonth: Int, minDay: Int, maxYear: Int, maxMonth: Int, maxDay: Int) {
            R = minYear
            T = minMonth
            this.minDay = Calendar().apply { year = minYear; month = minMonth; day = minDay }
            this.maxDay = Calendar().apply { year = maxYear; month = maxMonth; day = maxDay }
        }

        /** Today, or the range's last day when today lies outside it. */
        fun d(): Calendar {
            val today = Calendar.of(System.currentTimeMillis())
            return if (today > maxDay || today < minDay) maxDay else today
        }

        /** Gives the selected day its scheme. */
        fun f() {
            schemes[m0.toString()]?.let { m0.scheme = it.scheme }
        }
    }

    /** A pager of weeks (c) or months (b) over the same delegate. */
    open class Pager(context: Context, @JvmField val o: Delegate) : ViewPager(context) {
        @JvmField
        var d = false
        @JvmField
        var v = false
        @JvmField
        val r = ArrayList<String>()
        @JvmField
        val w = r
        @JvmField
        val p: CalendarLayout = CalendarLayout(context)
        @JvmField
        val s: CalendarLayout? = p
        @JvmField
        var pages = 1

        init {
            adapter = object : PagerAdapter() {
                override fun getCount(): Int = pages
                override fun isViewFromObject(view: android.view.View, obj: Any): Boolean = view === obj
            }
        }

        /** Rebuilds the pages for the days that carry data. */
        fun d(keys: List<String>) {
            if (keys !== r) {
                r.clear()
                r.addAll(keys)
            }
            pages = maxOf(1, r.size)
            adapter?.notifyDataSetChanged()
        }

        /** Moves to the page of the given day. */
        fun e(calendar: Calendar) {
            o.n0 = calendar
        }

        /** Updates the shown page. */
        fun f() {
            invalidate()
        }

        val count: Int get() = adapter?.count ?: 0
    }

    @JvmField
    val a = Delegate()
    @JvmField
    val c = Pager(context, a)
    @JvmField
    val b = Pager(context, a)

    val monthViewPager: Pager get() = b

    val onCalendarSelectListener: e_2 get() = a.i0!!

    val selectedCalendar: Calendar get() = a.m0

    fun setOnCalendarSelectListener(listener: e_2) {
        a.i0 = listener
    }

    fun setOnWeekChangeListener(listener: OnWeekChangeListener) {
        a.weekChange = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener) {
        a.monthChange = listener
    }

    fun setWeekStart(start: Int) {
        a.b = start
    }

    fun setCalendarItemHeight(height: Int) {
        a.itemHeight = height
    }

    fun setSchemeDate(map: Map<String, Calendar>?) {
        a.schemes.clear()
        if (map != null) a.schemes.putAll(map)
        a.f()
    }

    /** Whether the day lies in the calendar's range. */
    fun a(calendar: Calendar?): Boolean = calendar != null && calendar >= a.minDay && calendar <= a.maxDay

    /** Selects the given day and tells the select listener (not as a click). */
    fun b(year: Int, month: Int, day: Int, smooth: Boolean) {
        val calendar = Calendar().apply { this.year = year; this.month = month; this.day = day }
        if (!a(calendar)) return
        a.m0 = calendar
        a.n0 = calendar
        a.f()
        a.i0?.a(calendar, false)
    }

    /** Selects the day as a click of the user would. */
    fun click(calendar: Calendar) {
        if (!a(calendar)) {
            a.i0?.b()
            return
        }
        a.m0 = calendar
        a.n0 = calendar
        a.i0?.a(calendar, true)
    }

    /** Redraws the selection. */
    fun c() {
        invalidate()
    }
}
