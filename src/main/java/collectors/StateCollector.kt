package collectors

import actions.UiAction
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepNewQualityActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepScoreExplainActivity

/**
 * The quality page's effects: 1 opens the score's explanation; 2 (a permission was asked for)
 * reloads the page once the user is back.
 */
class StateCollector(private val activity: SleepNewQualityActivity, private val tag: Int) : FlowCollector<UiAction> {
    override suspend fun emit(value: UiAction) {
        when (value.code) {
            1 -> activity.startActivity(Intent(activity, SleepScoreExplainActivity::class.java))
            2 -> activity.needsRefresh = true
        }
    }
}
