package monthchange

import android.widget.TextView
import app.journal.JournalFragment
import com.peppa.widget.calendarview.CalendarView
import zalnoren.bratenia.cyritro.sleep.R

/** Writes the shown month and year over the month calendar. */
class MonthChangeListener(private val owner: JournalFragment) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        val view = owner.view ?: return
        view.findViewById<TextView>(R.id.tv_jounral_Month).text = month.toString()
        view.findViewById<TextView>(R.id.tv_jounral_Year).text = year.toString()
    }
}
