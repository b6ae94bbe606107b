package zalnoren.bratenia.cyritro.sleep.weight.chart

import android.graphics.Matrix
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.listener.BarLineChartTouchListener

/** Touches on the statistic line chart: a tap highlights the point under it. */
class LineChartTouchListener(chart: BarLineChartBase<*>, touchMatrix: Matrix, dragTriggerDistance: Float) :
    BarLineChartTouchListener(chart, touchMatrix, dragTriggerDistance)
