/*
 * Each tap switches the journal between its week calendar and its month calendar. The month
 * layout's visibility serves as the only state, and the arrow's selected flag follows it.
 */
package clicks

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.journal.JournalFragment
import com.peppa.widget.calendarview.CalendarLayout
import zalnoren.bratenia.cyritro.sleep.R

/** The arrow under the week calendar: opens the month calendar, or folds it back into the week. */
class ArrowClickListener(private val owner: JournalFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val root = owner.requireView()
        val month = root.findViewById<CalendarLayout>(R.id.calendarMonthLayout)
        val arrow = root.findViewById<ImageView>(R.id.iv_arrow_up)
        // A visible month layout means the month view is open, so this tap folds it.
        if (month.visibility == View.VISIBLE) {
            // The week row is shown before the month layout collapses through animateCollapse.
            root.findViewById<CalendarLayout>(R.id.calendarWeekLayout).visibility = View.VISIBLE
            owner.animateCollapse(month)
            arrow.isSelected = false
        } else {
            month.visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.calendarNavLayout).visibility = View.VISIBLE
            // The week row is hidden so that only one calendar is on screen.
            root.findViewById<CalendarLayout>(R.id.calendarWeekLayout).visibility = View.GONE
            arrow.isSelected = true
        }
    }
}
