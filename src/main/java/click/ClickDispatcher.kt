/*
 * Sends a view's tap to the matching card action, chosen by the runtime type of its target.
 */
package click

import android.view.View
import app.sleep.audio.SleepStageAdapter
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment

/** The journal cards' taps: the stage card's sleep-debt row. */
class ClickDispatcher(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only a SleepStageAdapter target acts, and only when its listener is set; with any other
        // target the tap does nothing.
        when (target) {
            is SleepStageAdapter -> target.listener?.onContentClick(StatisticsFragment.JounClickContentType.DEBT)
        }
    }
}
