/*
 * Configures a bar chart in weekly or monthly form; its override of m() puts rounded bars, a
 * custom y-axis renderer and a highlighter in place. setupChart styles the axes, legend and marker
 * and stores baseValue and the month flag. setChartData then turns BarChartData items into entries
 * at x = 1, 2, ... and either reuses the existing data set or builds a new one. Right-to-left
 * locales mirror the item order, the month labels and the axis that carries labels and limit
 * lines. A marker drawn for a non-zero entry is removed, together with the highlight, 3 seconds
 * later.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet

import android.util.TypedValue
import androidx.core.content.ContextCompat

import app.chart.ChartFormatter
import app.chart.ColorBarDataSet
import app.chart.InvertedBarHighlighter
import app.chart.RoundedBarRenderer
import app.chart.SleepMarkerView
import app.chart.WeekdayFormatter
import app.chart.YAxisRenderer

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry

import androidx.core.content.res.ResourcesCompat

import java.util.ArrayList


import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

import utils.LocaleUtils

class MyBarChart(context: Context, attr: AttributeSet) : BarChart(context, attr) {
    /**
     * Five colours handed to the data set as one list, sun_5 and sun_4 alternating before sun_7.
     */
    private val colors: ArrayList<Int> by lazy {
        arrayListOf(
            ContextCompat.getColor(context, R.color.sun_5_bg),
            ContextCompat.getColor(context, R.color.sun_4_bg),
            ContextCompat.getColor(context, R.color.sun_5_bg),
            ContextCompat.getColor(context, R.color.sun_4_bg),
            ContextCompat.getColor(context, R.color.sun_7_bg)
        )
    }
	private var monthXMaxValue = 31

	/**
	 * Stored by setupChart and read by setChartData when it lifts small monthly values.
	 */
	private var baseValue = 0f
	var maxValue = 0f
	private var monthChart = false
	var fallAsleepEnabled = false

	/**
	 * Cleared and refilled on every setChartData call before being passed to the data set.
	 */
	private val dailyEntries = mutableListOf<BarEntry>()
	var tf: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_regular)
	var showMarkv = true


	var anim = true


	/**
	 * Runs after super.m() and replaces what it stored in L, in x0 or w0 depending on layout
	 * direction, and in M; applyBarRadius and setupChart cast L back to RoundedBarRenderer.
	 */
	override fun m() {
		super.m()
        L = RoundedBarRenderer(this, O, N)
        if (LocaleUtils.isRtl()) {
            x0 = YAxisRenderer(viewPortHandler, v0, z0)
        } else {
            w0 = YAxisRenderer(viewPortHandler, u0, y0)
        }
		M = InvertedBarHighlighter(this)
	}

	/**
	 * The 3.5 dp radius is converted to pixels, so at density 2.0 the bars get a 7 px radius.
	 */
	fun applyBarRadius() {
        val renderer = (L as RoundedBarRenderer)
        renderer.rounded = true
        renderer.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.resources.displayMetrics)
	}

	/**
	 * Needs to run before setChartData, which reads baseValue and monthChart and casts the marker
	 * installed here; format must be a ChartFormatter or the cast below throws.
	 */
	fun setupChart(
		format: ValueFormatter, baseValue: Float, maxValue: Float, isMonthChart: Boolean
	) {
		g()
		val barRenderer = (L as RoundedBarRenderer)
        if (LocaleUtils.isRtl()) {
            val rightXAxis = x0
			if (rightXAxis is YAxisRenderer) {
                rightXAxis.firstLabelHidden = true
			}
		} else {
			val leftXAxis = w0
			if (leftXAxis is YAxisRenderer) {
                leftXAxis.firstLabelHidden = true
			}
		}
		this.baseValue = baseValue
		monthChart = isMonthChart
		setDrawBarShadow(false)
		setDrawValueAboveBar(false)
		setScaleEnabled(false)
        if (LocaleUtils.isRtl()){
            setExtraRightOffset(5f)
        } else {
            setExtraLeftOffset(5f)
        }

		description.a = false
		setBackgroundColor(ContextCompat.getColor(context, R.color.ring_default_color))
		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		setMaxVisibleValueCount(60)
		// scaling can now only be done on x- and y-axis separately
		setPinchZoom(false)
		setDrawGridBackground(false)
		setExtraBottomOffset(5f)
		val xAxisFormatter = WeekdayFormatter(this, isMonthChart)
		val xAxis = xAxis
		xAxis.L = XAxis.XAxisPosition.BOTTOM
		xAxis.t = false
		if (!isMonthChart) {
			xAxis.k(1f)
			xAxis.l(7)
		}
		xAxis.f = ContextCompat.getColor(context, R.color.white_90)
		xAxis.u = false
		xAxis.m(xAxisFormatter)
		if (isMonthChart) {
			val dayInMonth = ArrayList<String>()
			// Labels run from "0" to monthXMaxValue + 1 inclusive, so a 31-day month yields 33
			// strings.
			for (day in 0..monthXMaxValue + 1) {
				dayInMonth.add(day.toString())
			}
			val formatter = xAxis.f()
			if (formatter is WeekdayFormatter) {
				formatter.customLabels = dayInMonth
				if (LocaleUtils.isRtl()) {
					// The label list is reversed in place, the same way setChartData reverses its
					// items in right-to-left locales.
					formatter.customLabels.reverse()
				}
			}
		}
		xAxis.a(context.resources.getDimension(R.dimen.dp_4))
		xAxis.d = tf

		val leftYAxis = axisLeft
		val leftAxisFormatter = format as ChartFormatter
		leftAxisFormatter.compact = false

		// The parameter shadows the public maxValue field, which this method does not assign;
		// setChartData's clamp reads the field.
		var yAxisMax = maxValue
		var yAxisMin = baseValue
		var yAxisInterval = 30f

		// Without a maximum the axis falls back to a fixed default range
		if (maxValue == 0f) {
			// Default range is 10..90 in steps of 20, or 0..80 for DEBT charts, with the formatter
			// in compact mode; otherwise it is baseValue..maxValue in steps of 30.
			yAxisMax = 90f
			yAxisMin = 10f
			if (leftAxisFormatter.chartType == BarChartData.ChartType.DEBT) {
				yAxisMax = 80f
				yAxisMin = 0f
			}
			yAxisInterval = 20f
			leftAxisFormatter.compact = true
		}

		val rightYAxis = axisRight
		// Only one y axis gets the range, labels and dashed grid and is enabled: the right one in
		// right-to-left locales, the left one otherwise, matching the data set's dependency and
		// addLimitLine.
		if (LocaleUtils.isRtl()) {
			rightYAxis.i(yAxisMax)
			rightYAxis.j(yAxisMin)
			rightYAxis.k(yAxisInterval)
			rightYAxis.l(5)
			rightYAxis.s = true
			// 设置Label到Y轴间距
			rightYAxis.a(context.resources.getDimension(R.dimen.dp_4))
			rightYAxis.d = tf
			rightYAxis.f = ContextCompat.getColor(context, R.color.white_70)
			rightYAxis.h = ContextCompat.getColor(context, R.color.white_30)
			rightYAxis.A = true
			rightYAxis.y = DashPathEffect(floatArrayOf(5f, 5f), 0f)
			rightYAxis.m(format)
			rightYAxis.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART
			rightYAxis.u = false
			rightYAxis.a = true
			leftYAxis.a = false
		} else {
			leftYAxis.i(yAxisMax)
			leftYAxis.j(yAxisMin)
			leftYAxis.k(yAxisInterval)
			leftYAxis.l(5)
			leftYAxis.s = true
			// 设置Label到Y轴间距
			leftYAxis.a(context.resources.getDimension(R.dimen.dp_4))
			leftYAxis.d = tf
			leftYAxis.f = ContextCompat.getColor(context, R.color.white_70)
			leftYAxis.h = ContextCompat.getColor(context, R.color.white_30)
			leftYAxis.A = true
			leftYAxis.y = DashPathEffect(floatArrayOf(5f, 5f), 0f)
			leftYAxis.m(format)
			leftYAxis.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART
			leftYAxis.u = false
			leftYAxis.a = true
			rightYAxis.a = false
		}

		val l = legend
		l.i = Legend.LegendVerticalAlignment.BOTTOM
		l.h = Legend.LegendHorizontalAlignment.LEFT
		l.j = Legend.LegendOrientation.HORIZONTAL
		l.k = false
		l.a = false
		// A SleepMarkerView is attached only to weekly charts with showMarkv on; every other case
		// clears the marker.
		if (!isMonthChart && showMarkv) {
			val markerView = SleepMarkerView(context)
			markerView.setChartView(this)
			marker = markerView
		} else {
			marker = null
		}
	}

	/**
	 * Each item becomes one bar; maxYAxis goes to the new data set's extraCount and is unused when
	 * the existing data set is reused.
	 */
	fun setChartData(
		sourceList: List<BarChartData>,
		isMonthChart: Boolean = false,
		barColor: Int = 0,
		maxYAxis: Int = 0,
	) {
		dailyEntries.clear()

		val list = arrayListOf<BarChartData>()
		list.addAll(sourceList)
		// The copy is reversed so the first source item lands at the highest x; the marker also
		// receives this reversed list.
		if (LocaleUtils.isRtl()) {
			list.reverse()
		}

		for (i in 0 until list.size) {
			val item = list[i]
			var value = item.value.toFloat()
			// Small values are lifted above the base line so that they stay visible
			if (isMonthChart && value != 0f) {
				if (value <= baseValue) {
					// With baseValue 60 a value of 20 becomes 62; with baseValue 95 and maxValue
					// 100, 80 becomes 103, then 100 - 10.3 = 89.7.
					value = baseValue + value * 0.1f
					if (maxValue > baseValue && value > maxValue) {
						value = maxValue - value * 0.1f
					}
				}
			}
			// A zero day whose dur_fall_sleep is 30 or more still gets a bar at baseValue when
			// fallAsleepEnabled is set.
			if (value == 0f && fallAsleepEnabled && item.dur_fall_sleep >= 30) {
				value = baseValue
			}
			// X positions start at 1, so the fifth item sits at x = 5.
			val id = i.toFloat() + 1

			val entry = BarEntry(id, value)
			dailyEntries.add(entry)
		}

		// Reads monthChart as stored by setupChart, not this call's isMonthChart, matching the
		// condition under which setupChart installed a SleepMarkerView.
		if (!monthChart && showMarkv){
			(marker as SleepMarkerView).setData(barColor, list, fallAsleepEnabled)
		}

		// When data exists and its c() is positive, the data set from b(0) keeps its styling and
		// only receives the new entries; otherwise a ColorBarDataSet and BarData are built from
		// scratch.
		if (data != null && (data as BarData).c() > 0) {
			val dataSet = (data as BarData).b(0) as BarDataSet
			dataSet.o = dailyEntries
			dataSet.q0()
			(data as BarData).a()
			n()
		} else {
			val set = ColorBarDataSet(barColor, dailyEntries as ArrayList<BarEntry>)
			set.extraCount = maxYAxis
            if (LocaleUtils.isRtl()) {
                set.d = YAxis.AxisDependency.RIGHT
            } else {
                set.d = YAxis.AxisDependency.LEFT
            }
			set.k = false
			set.a = colors

			val dataSets = ArrayList<IBarDataSet>()
			dataSets.add(set)
			set.x = 0

			val barData = BarData(dataSets)
			barData.j(10f)
			barData.j = .5f
			barData.h(false)
			data = barData
			// anim only matters on this path; refreshing an existing data set never calls e(500).
			if (anim) {
				e(500)
			}
		}
	}

	/**
	 * u0.z, or v0.z in right-to-left locales, is cleared before the new line is passed to b, so it
	 * is emptied on every call.
	 */
	fun addLimitLine(数字: Float, 颜色: Int) {
		val ll2 = LimitLine(数字)
        ll2.b(1.3f)
        ll2.a = true
        ll2.i = 颜色
        ll2.l = DashPathEffect(floatArrayOf(15f, 15f), 0f)
        if (LocaleUtils.isRtl()) {
			v0.z.clear()
			v0.b(ll2)
		} else {
			u0.z.clear()
			u0.b(ll2)
		}
	}

	/**
	 * Walks U and, for each non-null entry whose index does not exceed set.W(), calls a0.b at the
	 * position from k(high) when N accepts it.
	 */
	override fun i(canvas: Canvas) {
		val handler = handler
		// Any pending hide task is cancelled on every call, so the 3-second timer restarts from
		// the latest draw that shows a non-zero entry.
		handler.removeCallbacks(handlerTask)
		if (a0 == null || !W || !p()) {
			return
		}
		var i = 0
		while (i < U.size) {
			val high = U[i]
			val set = v.b(high.f) as IBarDataSet
			val entry = v.e(U[i]) as BarEntry?
			val entryIndex = set.n(entry)
			// make sure entry not null
			if (entry == null) {
				i++
				continue
			}
			if (entryIndex > set.W() * 1f) {
				i++
				continue
			}
			val pos = k(high)
			if (N.h(pos[0], pos[1])) {
				a0.b(entry, high)
				// Entries whose t is 0 go through a0.b but not a0.a, and post no hide timer.
				if (entry.t != 0f) {
					a0.a(canvas, pos[0], pos[1])
					// 自动隐藏Markview
					handler.postDelayed(handlerTask, 3000L)
				}
			}
			i++
		}
	}

	/**
	 * Sets marker to null and clears highlights, so no marker appears again until setupChart
	 * installs a new one.
	 */
	private val handlerTask by lazy {
		Runnable {
			marker = null
			highlightValues(null)
		}
	}

	/**
	 * setupChart's label loop reads monthXMaxValue, so this needs to be called before setupChart
	 * for the labels to cover the month.
	 */
	fun setMonthXMaxValue(monthLength: Int) {
		monthXMaxValue = monthLength
		val xAxis = xAxis
		xAxis.k(5f)
		xAxis.l(7)
		xAxis.s = true
		this.xAxis.G = monthXMaxValue.toFloat()
		this.xAxis.K = true
	}

	fun setShowMarkview(show: Boolean) {
		showMarkv = show
	}
}
