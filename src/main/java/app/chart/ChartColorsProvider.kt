/*
 * Supplies the chart's colour list on demand, building a fresh list of three colours from the
 * chart's own context on each call.
 */
package app.chart

import androidx.core.content.ContextCompat
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.weight.chart.MyBarChart

class ChartColorsProvider(val chart: MyBarChart) : () -> List<Int> {

    /**
     * The order of the three colours is fixed, and callers rely on position rather than name.
     */
    override fun invoke(): List<Int> {
        var colors = ArrayList<Int>()
        colors.add(ContextCompat.getColor(chart.context, R.color.bule_home_start_icon))
        colors.add(ContextCompat.getColor(chart.context, R.color.green_bar_color))
        colors.add(ContextCompat.getColor(chart.context, R.color.yellow_end_icon_color))
        return colors
    }
}
