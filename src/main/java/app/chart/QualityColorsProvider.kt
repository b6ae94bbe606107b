/*
 * Builds a fresh list of three colors from the chart's context on every call, in the fixed order
 * bule_home_start_icon, green_bar_color and yellow_end_icon_color. Because each call builds a new
 * list, a caller can change it without affecting later calls.
 */
package app.chart

import androidx.core.content.ContextCompat
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.weight.chart.QualityBarChart

class QualityColorsProvider(val chart: QualityBarChart) : Function0<ArrayList<Int>> {
    override fun invoke(): ArrayList<Int> {
        var arrayList = ArrayList<Int>()
        arrayList.add(ContextCompat.getColor(chart.context, R.color.bule_home_start_icon))
        arrayList.add(ContextCompat.getColor(chart.context, R.color.green_bar_color))
        arrayList.add(ContextCompat.getColor(chart.context, R.color.yellow_end_icon_color))
        return arrayList
    }

}
