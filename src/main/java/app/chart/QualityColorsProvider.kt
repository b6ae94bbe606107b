package app.chart

import app.context.ColorResolver
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.chart.QualityBarChart

class QualityColorsProvider(val chart: QualityBarChart) : Function0<ArrayList<Int>> {
    override fun invoke(): ArrayList<Int> {
        var arrayList = ArrayList<Int>()
        arrayList.add(ColorResolver.getColor(chart.context, R.color.bule_home_start_icon))
        arrayList.add(ColorResolver.getColor(chart.context, R.color.green_bar_color))
        arrayList.add(ColorResolver.getColor(chart.context, R.color.yellow_end_icon_color))
        return arrayList
    }

}
