package monthnav

import android.view.View
import app.journal.JournalFragment
import com.peppa.widget.calendarview.CalendarView
import zalnoren.bratenia.cyritro.sleep.R

/** Shows the month calendar's previous month. */
class PreMonthClickListener(private val owner: JournalFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pager = owner.requireView().findViewById<CalendarView>(R.id.calendarViewMonth).monthViewPager
        if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
    }
}
