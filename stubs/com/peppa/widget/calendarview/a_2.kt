// Stand-in for the maker's calendar view library (com.peppa.widget.calendarview), which is not served.
package com.peppa.widget.calendarview

import android.content.Context
import android.view.View

/** One month page: its days (x) and the selected one. */
class a_2(context: Context) : View(context) {
    val x = ArrayList<Calendar>()
    var selected: Calendar? = null
        private set

    fun setSelectedCalendar(calendar: Calendar?) {
        selected = calendar
    }
}
