/*
 * Handles date picks in the month calendar. A user click on a date that has data becomes the
 * fragment's selected date and is saved as lastOpenedFolder. It is then passed to the view model
 * and decides whether the back-to-today button shows. A callback that is not a click, or that
 * arrives while hasPendingRefresh is set, only clears that flag.
 */
package app.journal

import android.view.View
import android.widget.LinearLayout
import androidx.datastore.kotpref.o_2
import logging.Logger
import app.settings.AppSettings
import app.sleep.CalendarUtils
import com.peppa.widget.calendarview.Calendar
import com.peppa.widget.calendarview.CalendarView

class MonthDateSelectListener(
    private val owner: JournalFragment
) : CalendarView.e_2  {
    override fun b() {

    }

    override fun a(calendar: Calendar?, isClick: Boolean) {
        Logger.debug(calendar?.toString())
        if (calendar == null) {
            return
        }
        // This early return also leaves hasPendingRefresh untouched, unlike the non-click path.
        if (owner.isEmptyState) return
        if (!owner.hasPendingRefresh && isClick) {
            val viewModel = owner.viewModel
            // Only dates whose string form is a key in schemeMap are selectable; a null map counts
            // as no match.
            if (viewModel.schemeMap.value?.containsKey(calendar.toString()) == true) {
                owner.selectedDate = calendar
                AppSettings.instance.lastOpenedFolder = calendar.toString()
                owner.requireView().findViewById<CalendarView>(zalnoren.bratenia.cyritro.sleep.R.id.calendarViewMonth)
                    .c()
                viewModel.selectDate(calendar.toString())

                // Toggle backToToday button visibility
                val latestSource = viewModel.userDataList.value?.lastOrNull()
                if (latestSource != null) {
                    // The button shows when the picked day and the day of the last record in
                    // userDataList end at different times, so any day other than the latest one.
                    if (CalendarUtils.endOfDay(calendar.timeInMillis) != CalendarUtils.endOfDay(o_2.w(latestSource))) {
                        owner.requireView().findViewById<LinearLayout>(zalnoren.bratenia.cyritro.sleep.R.id.viewBackToToday).visibility = View.VISIBLE
                    } else {
                        owner.requireView().findViewById<LinearLayout>(zalnoren.bratenia.cyritro.sleep.R.id.viewBackToToday).visibility = View.GONE
                    }
                }
            }
        }

        // Reached by every non-null callback outside the empty state, so one raised flag
        // suppresses exactly one click.
        owner.hasPendingRefresh = false
    }
}
