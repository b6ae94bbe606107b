package app.guide

import android.view.View
import app.journal.StatisticsChildFragment

/** The statistics tab's "week" chip: shows the week page. */
class WeekTabClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as StatisticsChildFragment).selectTab(true, true)
    }
}
