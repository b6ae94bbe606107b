package collectors

import actions.UiAction
import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteBActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepNewQualityActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepScoreExplainActivity

/**
 * The quality page's effects: 1 opens the score's explanation; 2 (a permission was asked for)
 * reloads the page once the user is back. Tag 5 is the Y1 welcome screen's: 1 goes on to the guide.
 */
class StateCollector(private val activity: Activity, private val tag: Int) : FlowCollector<UiAction> {
    override suspend fun emit(value: UiAction) {
        if (tag == 5) {
            if (value.code == 1) {
                activity.startActivity(Intent(activity, GuideRemoteBActivity::class.java))
                activity.finish()
            }
            return
        }
        when (value.code) {
            1 -> activity.startActivity(Intent(activity, SleepScoreExplainActivity::class.java))
            2 -> (activity as SleepNewQualityActivity).needsRefresh = true
        }
    }
}
