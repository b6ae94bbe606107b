package navigation

import android.view.View
import app.journal.JournalFragment
import com.peppa.widget.calendarview.Calendar
import com.peppa.widget.calendarview.CalendarView
import zalnoren.bratenia.cyritro.sleep.R

/** "Back to today": selects the newest night's day in the calendars again. */
class BackToTodayClickListener(private val owner: JournalFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val newest = owner.viewModel.userDataList.value?.lastOrNull() ?: return
        val day = Calendar.of(newest.section_date)
        owner.selectedDate = day
        owner.viewModel.selectDate(day.toString())
        owner.requireView().findViewById<CalendarView>(R.id.calendarView).b(day.year, day.month, day.day, true)
        v?.visibility = View.GONE
    }
}
