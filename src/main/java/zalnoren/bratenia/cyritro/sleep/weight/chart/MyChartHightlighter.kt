package zalnoren.bratenia.cyritro.sleep.weight.chart

import com.github.mikephil.charting.highlight.ChartHighlighter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider

/** Highlights the touched point of the statistic line chart, unless highlighting is off. */
class MyChartHightlighter(chart: BarLineScatterCandleBubbleDataProvider) : ChartHighlighter(chart) {
    var highlightEnable = true

    override fun a(x: Float, y: Float): Highlight? {
        return if (highlightEnable) super.a(x, y) else null
    }
}
