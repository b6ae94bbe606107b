/*
 * Each invoke returns a new ChartCallback for the held line chart, created with argument 1.
 */
package app.chart

import app.callback.ChartCallback
import zalnoren.bratenia.cyritro.sleep.weight.chart.StatisticLineChart

class StatisticChartFactory(val chart: StatisticLineChart) : Function0<Any> {
    override fun invoke(): ChartCallback {
        return ChartCallback(chart, 1)
    }


}
