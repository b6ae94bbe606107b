// Stand-in for the maker's calendar view library (com.peppa.widget.calendarview), which is not served.
package com.peppa.widget.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The frame around a calendar view; it shows the row (week) of the selected day. */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val itemHeight = (50 * resources.displayMetrics.density).toInt()
    val weekBarHeight: Int = (40 * resources.displayMetrics.density).toInt()
    var selectedRow = 0
        private set

    init {
        orientation = VERTICAL
    }

    fun getmItemHeight(): Int = itemHeight

    /** Shows the row of the given index of the month. */
    fun g(index: Int) {
        selectedRow = index / 7
    }

    /** Shows the given week row. */
    fun h(week: Int) {
        selectedRow = week
    }
}
