/*
 * Shows a bar chart of fractional values as percentages, with one value axis placed on the left or
 * right depending on whether the layout direction is right-to-left. The overridden m() installs a
 * RoundedBarRenderer and a YAxisLabelRenderer for the active side. setValues turns the caller's
 * numbers into bar entries. styleChart configures the axes and legend, and it must run after m()
 * because it casts L back to RoundedBarRenderer. The bar colors come from QualityColorsProvider
 * and are built only once, on first use.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import android.content.Context
import android.graphics.DashPathEffect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Utils
import utils.LocaleUtils
import app.chart.ColorBarDataSet
import app.chart.InvertedBarHighlighter
import app.chart.QualityColorsProvider
import app.chart.RoundedBarRenderer
import app.chart.WeekdayFormatter
import app.chart.YAxisLabelRenderer
import java.util.ArrayList

class QualityBarChart(context: Context, attrs: AttributeSet) : BarChart(context, attrs) {
    /**
     * Reading colors forces colorsLazy, so the provider runs on the first read only, which happens
     * when setValues builds a new data set.
     */
    private val colors: ArrayList<Int>
        get() = colorsLazy.value
    private val colorsLazy = lazy(QualityColorsProvider(this))
    /**
     * Cleared and refilled on every setValues call.
     */
    private val entries = mutableListOf<BarEntry>()
    /**
     * Applied to the x axis labels and to the labels of whichever y axis styleChart enables.
     */
    private var typeface = ResourcesCompat.getFont(context, zalnoren.bratenia.cyritro.sleep.R.font.montserrat_regular)

    /**
     * styleChart casts L to RoundedBarRenderer, so L must stay a RoundedBarRenderer here or that
     * cast throws ClassCastException.
     */
    override fun m() {
        super.m()
        L = RoundedBarRenderer(this, O, N)
        // Only one of x0 and w0 gets a YAxisLabelRenderer, on the same side that styleChart later
        // enables for the y axis.
        if (LocaleUtils.isRtl()) {
            x0 = YAxisLabelRenderer(viewPortHandler, v0, z0)
        } else {
            w0 = YAxisLabelRenderer(viewPortHandler, u0, y0)
        }
        M = InvertedBarHighlighter(this)
        setNoDataText("")
    }

    /**
     * Each value is multiplied by 100 and placed at x = index + 1, so [0.5, 0.82] gives entries
     * (1, 50) and (2, 82). In right-to-left layouts the caller's list is reversed in place before
     * this happens.
     */
    fun setValues(percent: MutableList<Number>, color: Int = 0) {
        entries.clear()
        // Right-to-left layouts show the values in reverse order
        if (LocaleUtils.isRtl()) {
            percent.reverse()
        }
        for (index in percent.indices) {
            val value = (percent[index]).toFloat() * 100
            entries.add(BarEntry((index.toFloat() + 1), value))
        }
        val data = data
        // If data exists and its c() is positive, b(0) is reused and refreshed, so the else branch
        // (with e(500)) runs only when no such data exists yet.
        if (data != null && (data as BarData).c() > 0) {
            val set = data.b(0) as BarDataSet
            set.o = entries
            set.q0()
            (this.data as BarData).a()

            n()
        } else {
            // entries comes from mutableListOf, which on the JVM is a java.util.ArrayList, so this
            // cast succeeds.
            val set1 = ColorBarDataSet(color, entries as ArrayList<BarEntry>)
            set1.k = false
            // The dependency follows the side whose axis styleChart enables: right for
            // right-to-left layouts, left otherwise.
            if (LocaleUtils.isRtl()) {
                set1.d = YAxis.AxisDependency.RIGHT
            } else {
                set1.d = YAxis.AxisDependency.LEFT
            }
            // This is where colors is first read, which triggers QualityColorsProvider.
            set1.a = colors
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            set1.x = 0
            val data = BarData(dataSets)
            data.j(10f)
            data.j = 0.5f
            data.h(false)
            this.data = data
            e(500)
        }
    }

    /**
     * labelLeft goes to j() and labelRight goes to i() on the visible y axis, and formatter sets
     * that axis's labels. If isCurrentMonth is false, the x axis also gets k(1f) and l(7).
     */
    fun styleChart(
        formatter: ValueFormatter,
        labelLeft: Float,
        labelRight: Float,
        isCurrentMonth: Boolean = false
    ) {
        val chart = this
        chart.g()
        // This cast only works because the overridden m() assigns a RoundedBarRenderer to L.
        val barRenderer = chart.L as RoundedBarRenderer
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(false)
        chart.setScaleEnabled(false)

        chart.setExtraLeftOffset(15f)
        chart.description.a = false
        chart.setBackgroundColor(ContextCompat.getColor(chart.context , zalnoren.bratenia.cyritro.sleep.R.color.ring_default_color))
        chart.setMaxVisibleValueCount(60)
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)

        chart.setExtraBottomOffset(5f)

        val xAxisDefaultFormatter =
            WeekdayFormatter(chart, isCurrentMonth)

        val xAxis = chart.xAxis
        xAxis.L = XAxis.XAxisPosition.BOTTOM
        xAxis.t = false
        if (!isCurrentMonth) {
            xAxis.k(1f)
            xAxis.l(7)
        }
        xAxis.f = ContextCompat.getColor(chart.context , zalnoren.bratenia.cyritro.sleep.R.color.white_90)
        xAxis.u = false
        xAxis.m(xAxisDefaultFormatter)
        xAxis.a(chart.context.resources.getDimension(zalnoren.bratenia.cyritro.sleep.R.dimen.dp_4))
        xAxis.d = typeface

        val yAxisLeft = chart.axisLeft
        val yAxisRight = chart.axisRight

        // Only this left-to-right branch sets M, O and N. Each branch enables one y axis and
        // disables the other.
        if (!LocaleUtils.isRtl()) {
            yAxisLeft.i(labelRight)
            yAxisLeft.j(labelLeft)
            yAxisLeft.k(30f)
            yAxisLeft.M = true
            yAxisLeft.O = Utils.d(1.3f)
            yAxisLeft.N = ContextCompat.getColor(chart.context , zalnoren.bratenia.cyritro.sleep.R.color.white_30)
            yAxisLeft.l(5)
            yAxisLeft.s = true
            yAxisLeft.a(chart.context.resources.getDimension(zalnoren.bratenia.cyritro.sleep.R.dimen.dp_4))
            yAxisLeft.d = typeface
            yAxisLeft.f = ContextCompat.getColor(chart.context , zalnoren.bratenia.cyritro.sleep.R.color.white_70)
            yAxisLeft.h = ContextCompat.getColor(chart.context , zalnoren.bratenia.cyritro.sleep.R.color.white_30)
            yAxisLeft.A = true
            // The grid lines are drawn as 5-pixel dashes with 5-pixel gaps.
            yAxisLeft.y = DashPathEffect(floatArrayOf(5f, 5f), 0f)
            yAxisLeft.m(formatter)
            yAxisLeft.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            yAxisLeft.u = false
            yAxisRight.a = false
            yAxisLeft.a = true
        } else {
            // This mirrors the left-axis setup on the right axis.
            yAxisRight.i(labelRight)
            yAxisRight.j(labelLeft)
            yAxisRight.k(30f)
            yAxisRight.l(5)
            yAxisRight.s = true
            yAxisRight.a(chart.context.resources.getDimension(zalnoren.bratenia.cyritro.sleep.R.dimen.dp_4))
            yAxisRight.d = typeface
            yAxisRight.f = ContextCompat.getColor(chart.context , zalnoren.bratenia.cyritro.sleep.R.color.white_70)
            yAxisRight.h = ContextCompat.getColor(chart.context , zalnoren.bratenia.cyritro.sleep.R.color.white_30)
            yAxisRight.A = true
            yAxisRight.y = DashPathEffect(floatArrayOf(5f, 5f), 0f)
            yAxisRight.m(formatter)
            yAxisRight.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            yAxisRight.u = false
            yAxisRight.a = true
            yAxisLeft.a = false
        }

        // The legend settings end by setting a to false.
        val l = chart.legend
        l.i = Legend.LegendVerticalAlignment.BOTTOM
        l.h = Legend.LegendHorizontalAlignment.LEFT
        l.j = Legend.LegendOrientation.HORIZONTAL
        l.k = false
        l.a = false
    }
}
