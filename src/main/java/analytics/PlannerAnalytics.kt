package analytics

import android.app.Activity
import zalnoren.bratenia.cyritro.sleep.guide.GuideActivity

/** The plan step's place in the guide, counted from 1, as its analytics report it. */
object PlannerAnalytics {
    fun stepNumber(activity: Activity): Int = ((activity as? GuideActivity)?.currentPage ?: 0) + 1
}
