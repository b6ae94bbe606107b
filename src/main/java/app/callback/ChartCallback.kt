package app.callback

import zalnoren.bratenia.cyritro.sleep.weight.chart.StatisticLineChart

/** A line chart's deferred step: clears its highlight, so that its marker hides. */
class ChartCallback(private val chart: StatisticLineChart, private val kind: Int) : Runnable {
    override fun run() {
        chart.highlightValue(null)
    }
}
