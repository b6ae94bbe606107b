/*
 * Creates a new DeferredUiRunnable for the chart, passing the constant 2, on every call.
 */
package app.chart

import cyritro.ui.adapter.DeferredUiRunnable
import zalnoren.bratenia.cyritro.sleep.weight.chart.MyBarChart

class ChartRendererProvider(val chart: MyBarChart) : () -> DeferredUiRunnable {

    override fun invoke(): DeferredUiRunnable{
        return DeferredUiRunnable(chart, 2)
    }
}
