package app.sleep.audio

import android.view.View
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment

/** The stage card's REM row. */
class RemStageClickListener(private val adapter: SleepStageAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onContentClick(StatisticsFragment.JounClickContentType.QUALITY)
    }
}
