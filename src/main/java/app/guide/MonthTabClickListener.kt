package app.guide

import android.view.View
import app.journal.StatisticsChildFragment
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteAActivity

/** The statistics tab's "month" chip: shows the month page; the remote A guide's skip button: skips a page. */
class MonthTabClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (target is GuideRemoteAActivity) return target.advancePage(1)
        (target as StatisticsChildFragment).selectTab(false, true)
    }
}
