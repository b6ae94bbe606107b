package v4

import zalnoren.bratenia.cyritro.sleep.R

/** The attribute sets that custom views read from their layout attributes. */
object Styleables {
    @JvmField
    val BAR_CHART_VIEW: IntArray = R.styleable.BarChartView
}
