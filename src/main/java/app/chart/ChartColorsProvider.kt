package app.chart

import app.context.a_2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.chart.MyBarChart

class ChartColorsProvider(val chart: MyBarChart) : () -> List<Int> {

    override fun invoke(): List<Int> {
        var colors = ArrayList<Int>()
        colors.add(a_2.getColor(chart.context, R.color.bule_home_start_icon))
        colors.add(a_2.getColor(chart.context, R.color.green_bar_color))
        colors.add(a_2.getColor(chart.context, R.color.yellow_end_icon_color))
        return colors
    }
}
