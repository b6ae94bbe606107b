package calendar

import app.journal.JournalFragment
import com.peppa.widget.calendarview.Calendar
import com.peppa.widget.calendarview.CalendarView

/** When the week calendar moves to another week, the journal shows that week's newest night. */
class WeekChangeListener(private val owner: JournalFragment) : CalendarView.OnWeekChangeListener {
    override fun onWeekChange(weekCalendars: List<Calendar>) {
        if (owner.isCalendarUpdating) return
        val keys = owner.viewModel.schemeMap.value ?: return
        val day = weekCalendars.lastOrNull { keys.containsKey(it.toString()) } ?: return
        owner.selectedDate = day
        owner.viewModel.selectDate(day.toString())
    }
}
