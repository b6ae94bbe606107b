/*
 * Finds R.id.barView under the held view when invoked; throws if the view is null.
 */
package app.sleep.audio

import android.view.View
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.weight.chart.BarChartView

internal class BarChartViewLambda( private val view: View? ) : () -> BarChartView? {
    override fun invoke(): BarChartView? {
        return view!!.findViewById(R.id.barView)
    }
}
