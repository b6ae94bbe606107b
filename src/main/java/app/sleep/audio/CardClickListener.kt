package app.sleep.audio

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment.JounClickContentType

/**
 * A row of the journal's general card: tells the statistics page which row was tapped. The rows come in the
 * order the journal view model lists them (in bed, asleep, went to bed, woke up, asleep after, noise).
 */
class CardClickListener(
    private val adapter: SleepGeneralAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.isCanExpandDesc) return
        val rows = arrayOf(
            JounClickContentType.IN_BED, JounClickContentType.ASLEEP, JounClickContentType.WENT_TO_BED,
            JounClickContentType.WOKE_UP, JounClickContentType.ASLEEP_AFTER, JounClickContentType.NOISE
        )
        adapter.statisticsListener?.onContentClick(rows.getOrNull(holder.bindingAdapterPosition))
    }
}
