/*
 * Collapses the shown month calendar into the week strip when the list's scroll state changes. The
 * fragment's isLoaded flag limits this to once until it is cleared, and a selected date is passed
 * on to the week calendar.
 */
package app.journal

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.peppa.widget.calendarview.Calendar
import com.peppa.widget.calendarview.CalendarLayout
import com.peppa.widget.calendarview.CalendarView
import zalnoren.bratenia.cyritro.sleep.R

class CalendarScrollListener(
    private val owner: JournalFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val monthLayout = owner.requireView().findViewById<CalendarLayout>(R.id.calendarMonthLayout)
        // isLoaded stays true after the collapse, so later scroll-state callbacks do nothing until
        // an animation-end listener resets it.
        if (monthLayout.visibility == View.VISIBLE && !owner.isLoaded) {
            owner.animDuration = 350L
            owner.isLoaded = true
            owner.requireView().findViewById<LinearLayout>(R.id.calendarNavLayout).visibility = View.GONE
            owner.requireView().findViewById<CalendarLayout>(R.id.calendarWeekLayout).visibility = View.VISIBLE
            owner.animateCollapse(owner.requireView().findViewById<CalendarLayout>(R.id.calendarMonthLayout))
            owner.requireView().findViewById<ImageView>(R.id.iv_arrow_up).isSelected = false
            owner.requireView().findViewById<ImageView>(R.id.iv_arrow_up).rotation = 360f
            // Without a selected date the collapse still happens, but b(...) on the week calendar
            // is not called.
            val calendar: Calendar = owner.selectedDate ?: return
            // Raised so that the next date-select callback skips its click handling and only
            // clears the flag.
            owner.hasPendingRefresh = true
            owner.requireView().findViewById<CalendarView>(R.id.calendarView)
                .b(calendar.year, calendar.month, calendar.day, true)
        }
    }
}
