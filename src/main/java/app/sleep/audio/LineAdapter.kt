package app.sleep.audio

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/** The quality card: the average score of the days with data. */
class LineAdapter(context: Context?, barChartStyle: LayoutHelper) : ChartCardAdapter(context, barChartStyle) {
    var showAdapterItemAllFlag = true
    var loadingFlag = false
    var isOpenSwipeMode = false

    /** True while the card stands blank, with no nights of the page's own. */
    val showChartOrBlank: Boolean get() = blank

    fun setShowEmptyLayout(show: Boolean) {
        loadingFlag = show
    }

    override fun summary(days: List<BarChartData>): String =
        Math.round(days.map { it.new_score }.average()).toString()
}
