package app.guide

import android.view.View
import app.journal.StatisticsChildFragment
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteAActivity

/** The statistics tab's "week" chip: shows the week page; the remote A guide's next button: goes on. */
class WeekTabClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (target is GuideRemoteAActivity) return target.onHostInit()
        (target as StatisticsChildFragment).selectTab(true, true)
    }
}
