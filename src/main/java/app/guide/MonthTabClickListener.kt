package app.guide

import android.view.View
import app.journal.StatisticsChildFragment

/** The statistics tab's "month" chip: shows the month page. */
class MonthTabClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as StatisticsChildFragment).selectTab(false, true)
    }
}
