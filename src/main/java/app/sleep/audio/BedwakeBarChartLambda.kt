/*
 * Finds R.id.bedwake_barchart under the held view and casts it to MyBarChart; the view must be
 * non-null.
 */
package app.sleep.audio

import android.view.View
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.weight.chart.MyBarChart

internal class BedwakeBarChartLambda( private val view: View? ) : () -> MyBarChart {
    override fun invoke(): MyBarChart {
        return view!!.findViewById<View>(R.id.bedwake_barchart) as MyBarChart
    }
}
