/*
 * Plots one point per input row, with a minute-of-day value on the x axis and the row number on
 * the y axis. Early-morning values are pushed past midnight so that a night stays continuous, and
 * everything is mirrored when LocaleUtils.isRtl() is true. configure must run first: it installs
 * the renderers, highlighter, touch listener and formatter, and it styles whichever y axis the
 * layout direction selects. setBarChartData then builds the BarEntry2 list and Entry points from
 * BarChartData, computes the minute range, and shares that range and list with xAxis, the
 * formatter, the renderer, the marker and the data set. The overridden marker drawing clears the
 * highlight through a shared runnable three seconds after it last posts it.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import utils.DeviceUtils
import logging.Logger
import app.chart.BarEntry2
import app.chart.DurationFormatter
import app.chart.IndexAxisFormatter
import app.chart.SleepLineDataSet
import app.chart.SleepLineRenderer
import app.chart.SleepMarkerView
import app.chart.StatisticLineRenderer
import app.chart.TimeXAxisRenderer
import app.chart.YAxisRenderer2
import utils.LocaleUtils

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import androidx.core.content.res.ResourcesCompat

import java.util.Calendar

import kotlin.math.max
import kotlin.math.min


import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/**
 * Axis and renderer setup happens only in configure, so a chart inflated with this constructor
 * stays unconfigured until that call.
 */
class StatisticLineChart(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {
    /**
     * Ends as the index of the last counted entry whose value equalled the running maximum in
     * setBarChartData, so ties go to the later row.
     */
    var currminPosition = 0
    /**
     * Together with maxValue, holds the range from the last setBarChartData call; both are 0 when
     * no entry was counted, and they start at 0 and 1.
     */
    var minValue = 0
    var maxValue = 1
    private var compact = false
    /**
     * Must be set before configure for the marker to exist, and must stay unchanged afterwards,
     * because setBarChartData casts a0 to SleepMarkerView whenever this is true outside compact
     * mode.
     */
    var showMarkview = true
    /**
     * Slot 0 is an empty label, followed by the days from Saturday back to Sunday; the array is
     * handed to YAxisRenderer2 as its labels.
     */
    private val weekdayNames: Array<String> = arrayOf(
        "",
        context.getString(R.string.saturday),
        context.getString(R.string.friday),
        context.getString(R.string.thursday),
        context.getString(R.string.wednesday),
        context.getString(R.string.tuesday),
        context.getString(R.string.monday),
        context.getString(R.string.sunday)
    )
    /**
     * Rebuilt on every setBarChartData call with one BarEntry2 per input row, and shared with the
     * formatter, renderer, marker and data set.
     */
    var barEntries: ArrayList<BarEntry2>? = null
    /**
     * Created in configure; setBarChartData dereferences it with !!, so configure has to come
     * first.
     */
    private var xAxisFormatter: DurationFormatter? = null
    /**
     * Seven colors assigned to the data set's D field.
     */
    private val colors: List<Int> = listOf(
        ContextCompat.getColor(context, R.color.bule_home_start_icon),
        ContextCompat.getColor(context, R.color.yellow_font_color),
        ContextCompat.getColor(context, R.color.green_bar_color),
        ContextCompat.getColor(context, R.color.bule_home_start_icon),
        ContextCompat.getColor(context, R.color.bule_home_start_icon),
        ContextCompat.getColor(context, R.color.bule_home_start_icon),
        ContextCompat.getColor(context, R.color.bule_home_start_icon)
    )
    private var typeface: Typeface? =
        ResourcesCompat.getFont(context, R.font.montserrat_regular)
    /**
     * Overwritten by configure; in compact mode the renderer's sampleCount becomes this minus one,
     * so 31 gives 30.
     */
    private var dataCount: Int = 31

    /**
     * Lazy, so one Runnable instance is reused; removeCallbacks only cancels a pending post made
     * with that same instance.
     */
    private val handlerRunnable: Lazy<Runnable> = lazy { Runnable { highlightValue(null) } }

    /**
     * sleepTime and angle become the two x bounds passed to xAxis.j and xAxis.i, and formatter
     * labels whichever y axis is shown.
     */
    fun configure(
        formatter: IndexAxisFormatter,
        sleepTime: Float,
        angle: Float,
        showHighlight: Boolean,
        compact: Boolean,
        dataCount: Int
    ) {
        this.compact = compact
        L = StatisticLineRenderer(this, O, N)
        // In RTL the y renderer goes to x0 with v0 and z0, and otherwise to w0 with u0 and y0; the
        // TimeXAxisRenderer takes z0 or y0 to match.
        if (LocaleUtils.isRtl()) {
            x0 =
                YAxisRenderer2(N, v0, z0)
            A0 =
                TimeXAxisRenderer(N, xAxis, z0, true)
            (x0 as YAxisRenderer2).labels = weekdayNames
            (x0 as YAxisRenderer2).customLabelsDisabled = compact
        } else {
            w0 = YAxisRenderer2(N, u0, y0)
            A0 =
                TimeXAxisRenderer(N, xAxis, y0, true)
            (w0 as YAxisRenderer2).labels = weekdayNames
            (w0 as YAxisRenderer2).customLabelsDisabled = compact
        }
        M = MyChartHightlighter(this)
        xAxisFormatter = DurationFormatter(context = context)
        H =
            LineChartTouchListener(this, N.a, 3.0F)
        setScaleEnabled(false)
        description.a = false
        (L as StatisticLineRenderer).highlightOnly = showHighlight
        (L as StatisticLineRenderer).cacheEnabled = compact
        (M as MyChartHightlighter).highlightEnable = showHighlight
        this.dataCount = dataCount

        setMaxVisibleValueCount(60)

        setMaxHighlightDistance(20F)
        setPinchZoom(false)
        setDrawGridBackground(false)

        setExtraBottomOffset(5f)
        if (LocaleUtils.isRtl()) {
            setExtraRightOffset(10f)
        } else {
            setExtraLeftOffset(10f)
        }
        // x axis style
        xAxis.L = XAxis.XAxisPosition.BOTTOM
        xAxis.t = true
        xAxis.u = true
        xAxis.l(9)
        xAxis.s = true
        xAxisFormatter?.blank = false
        var axisMin = sleepTime
        var axisMax = angle
        // Only when angle is exactly 50 are the given bounds replaced by 0 and 90, with 10 passed
        // to xAxis.k and the formatter set blank; setBarChartData clears that blank flag unless
        // its own maximum is also 50.
        if (axisMax == 50f) {
            xAxis.k(10f)
            xAxisFormatter?.blank = true
            axisMin = 0f
            axisMax = 90f
        }
        xAxis.i(axisMax)
        xAxis.j(axisMin)
        xAxis.m(xAxisFormatter)

        xAxis.f = ContextCompat.getColor(context, R.color.white_70)

        xAxis.h = ContextCompat.getColor(context, R.color.white_30)

        xAxis.d = typeface
        xAxis.x =
            DashPathEffect(floatArrayOf(10f, 5f), 0f)
        xAxis.y = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        xAxis.a(if (DeviceUtils.isTablet()) 12F else 10F)


        xAxis.h = ContextCompat.getColor(context, R.color.white_30)

        val yLeftAxis = axisLeft
        val yRightAxis = axisRight

        if (LocaleUtils.isRtl()) {
            // Non-compact passes 7, 1, 0 and 8, the last matching the eight weekdayNames slots;
            // compact passes dataCount, 5, 0 and dataCount, after
            // formatter.fillIndexes(dataCount).
            if (!compact) {
                yRightAxis.i(7F)
                yRightAxis.k(1F)
                yRightAxis.j(0f)
                yRightAxis.l(8)
                yRightAxis.s = true
            } else {
                yRightAxis.i(dataCount.toFloat())
                yRightAxis.k(5F)
                yRightAxis.j(0f)
                formatter.fillIndexes(dataCount)
                yRightAxis.l(dataCount)
                yRightAxis.s = true
            }
            yRightAxis.A = true
            yRightAxis.m(formatter)
            yRightAxis.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            yRightAxis.u = false
            yRightAxis.t = false

            yRightAxis.w = true
            yRightAxis.d = typeface
            yRightAxis.a(12F)
            yRightAxis.f = ContextCompat.getColor(context, R.color.white_70)

            // The a flags are set right true and left false here, the reverse of the LTR branch.
            yLeftAxis.a = false
            yRightAxis.a = true
        } else {
            if (!compact) {
                yLeftAxis.i(7F)
                yLeftAxis.k(1F)
                yLeftAxis.j(0f)
                yLeftAxis.l(8)
                yLeftAxis.s = true
            } else {
                yLeftAxis.i(dataCount.toFloat())
                yLeftAxis.k(5F)
                yLeftAxis.j(0f)
                formatter.fillIndexes(dataCount)
                yLeftAxis.l(dataCount)
                yLeftAxis.s = true
            }
            yLeftAxis.A = true
            yLeftAxis.m(formatter)
            yLeftAxis.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            yLeftAxis.u = false
            yLeftAxis.t = false
            yLeftAxis.w = true
            yLeftAxis.d = typeface
            yLeftAxis.a(12F)
            yLeftAxis.f = ContextCompat.getColor(context, R.color.white_70)

            yLeftAxis.a = true
            yRightAxis.a = false
        }


        // Legend
        val mLegend = legend
        mLegend.i = Legend.LegendVerticalAlignment.BOTTOM
        mLegend.h = Legend.LegendHorizontalAlignment.LEFT
        mLegend.j = Legend.LegendOrientation.HORIZONTAL
        mLegend.k = false
        mLegend.a = false
        // The marker exists only outside compact mode with showMarkview true, and setBarChartData
        // checks the same pair before casting a0.
        if (!compact) {
            if (showMarkview) {
                val mv = SleepMarkerView(context)
                mv.setChartView(this)
                setMarker(mv)
            }
        }
    }

    fun setBarChartData(entries: List<BarChartData>, showChartData: Boolean, dataCount: Int) {
        val values = ArrayList<BarEntry>()
        val valuesCompact = ArrayList<BarEntry>()
        val barChartData = ArrayList<BarChartData>()
        barChartData.addAll(entries)
        // Replaced rather than cleared, so holders of the previous list keep it until they are
        // reassigned below.
        barEntries = ArrayList()
        try {
            var minValue = 0L
            var maxValue = 0L
            for ((i, it) in barChartData.withIndex()) {
                val barEntry = BarEntry2(it.value.toInt())
                // Rows with value 0 and sleepGoals under 30 stay out of the range and are not
                // shifted.
                if (!(it.value == 0L && it.sleepGoals < 30L)) {
                    // values under 240 minutes belong to the next day
                    if (it.value < 240) {
                        it.value = it.value + 1440
                        Logger.log("it.value${it.value}")
                        barEntry.highlighted = true
                    }
                    // Seeds the minimum with the first counted value so that the starting 0 never
                    // wins; after the shift every counted value is at least 240.
                    if (minValue == 0L) {
                        minValue = it.value
                    }
                    minValue = min(minValue, it.value)
                    maxValue = max(maxValue, it.value)
                    if (it.value == maxValue) this.currminPosition = i
                }
                Logger.log(it.value.toString())
                // After the shift a 0 can only remain when sleepGoals is under 30, so this applies
                // to sleepGoals from 1 to 29 with a dateEndTime set, and such rows show as 1.
                if (it.value == 0L && barChartData[i].dateEndTime > 0L && barChartData[i].sleepGoals > 0L) {
                    barEntry.value = 1
                } else {
                    barEntry.value = it.value.toInt()
                }
                barEntries?.add(barEntry)
            }
            this.minValue = minValue.toInt()
            this.maxValue = maxValue.toInt()
            // Example: min 1380 and max 1470 give goal 163, xAxis.H 1380 − 163 = 1217, and xAxis.G
            // 1470 + 30 + 163 = 1663.
            val goal = maxValue / 9
            if (maxValue >= minValue) {
                xAxis.H = ((minValue.toFloat() / 60) * 60 - goal.toFloat())
                xAxis.G = (maxValue.toFloat() + (maxValue % 60) + goal.toFloat())
                val barEntriesFirst = if (barEntries == null) null else barEntries?.get(0)
                barEntriesFirst?.startValue = minValue.toFloat()
                barEntriesFirst?.endValue = maxValue.toFloat()
            }
            if (maxValue != 50L) {
                if (xAxisFormatter!!.blank) {
                    xAxisFormatter?.blank = false
                }
            }
            (L as StatisticLineRenderer).drawingDisabled = false
            // No counted row: the bounds become −160 and 160, the first entry's startValue is set
            // to 1, and renderer drawing is disabled.
            if (maxValue == 0L) {
                xAxis.j(-160.0F)
                xAxis.i(160.0F)
                xAxisFormatter?.blank = false
                barEntries!![0].startValue = 1.0F
                (L as StatisticLineRenderer).drawingDisabled = true
            }
            // The formatter, renderer and marker receive the same range and entry list so that
            // labels and highlights line up with the points.
            xAxisFormatter?.startOffset = xAxis.H
            xAxisFormatter?.endOffset = xAxis.G
            xAxisFormatter?.entries = barEntries
            if (!compact) {
                if (showMarkview) {
                    (a0 as SleepMarkerView).setData(2, barChartData, false)
                    (a0 as SleepMarkerView).setBarEntryList(barEntries)
                }
            }

            (L as StatisticLineRenderer).highlights = barEntries
            // sampleCount comes from the dataCount stored by configure, not from this method's
            // argument.
            if (compact) {
                (L as StatisticLineRenderer).sampleCount = this.dataCount - 1
            }
            Logger.log("minValue${minValue} maxValue${maxValue}")
            xAxis.z.clear()

            // avg of the last row is read as epoch millis in the default time zone; hours 0 to 4
            // get 24 added, so 01:15 gives 25 × 60 + 15 = 1515, on the same scale as the shifted
            // values.
            if (barChartData.size > 0) {
                val instance = Calendar.getInstance()
                instance.timeInMillis = entries[barChartData.size - 1].avg
                var hours =
                    instance.get(Calendar.HOUR_OF_DAY)
                if (hours in 0..4) {
                    hours += 24
                }
                var minutes =
                    instance.get(Calendar.MINUTE)
                if (hours == 0 && minutes == 0) {
                    minutes++
                }


                var minutesTime = (hours * 60 + minutes).toFloat()

                // Mirrored into the same range as the points: with H 1217 and G 1663, 1515 becomes
                // 1365.
                if (LocaleUtils.isRtl()) {
                    minutesTime = (xAxis.G - minutesTime + xAxis.H)

                }
                val color = ContextCompat.getColor(SleepApplication.appContext!!, R.color.white_70)
                val llXAxis = LimitLine(minutesTime)
                llXAxis.b(1.3f)

                llXAxis.a = true
                llXAxis.i = color
                llXAxis.l =
                    DashPathEffect(floatArrayOf(15F, 15F), 0F)
                xAxis.A = true
                xAxis.b(llXAxis)
            }
        } catch (exception: Exception) {
        }

        // Row i becomes a point with its minute value as x and i + 1 as y.
        for (i in barChartData.indices) {

            var progress: Float
            if (barChartData[i].value == 0L && barChartData[i].dateEndTime > 0L && barChartData[i].sleepGoals > 0L) {
                progress = 1F
            } else {
                progress = barChartData[i].value.toFloat()
            }
            // mirror the time axis for right-to-left layouts
            if (LocaleUtils.isRtl() && progress != 0F) {
                progress = xAxis.G - progress + xAxis.H
            }

            values.add((BarEntry(progress, i.toFloat() + 1)))
            // values gains exactly one entry per row, so values[i] is this row's point;
            // valuesCompact keeps only the rows with a nonzero value, in order.
            if (barChartData[i].value != 0L) {
                valuesCompact.add(values[i])
            }
        }

        val set: SleepLineDataSet
        // create a dataset and give it a type
        set = SleepLineDataSet("The year 2017", ArrayList<Entry>(values))

        set.k = false
        val colorList = ArrayList<Int>()
        for (color in intArrayOf(ContextCompat.getColor(context, R.color.bule_home_start_icon))) {
            colorList.add(color)
        }
        set.a = colorList

        set.extraEntries = ArrayList<Entry>(valuesCompact)
        // showChartData is passed straight through as directIndexLookup.
        set.directIndexLookup = showChartData
        set.u = false
        set.v = false
        // The data set gets the same H and G range as the axis, for use in its own calculations.
        val yAxisLeftMin = xAxis.H
        val yAxisLeftMax = xAxis.G
        set.startOffset = yAxisLeftMin
        set.endValue = yAxisLeftMax
        set.barEntries = barEntries

        val dataSets = ArrayList<ILineDataSet>()

        set.C = LineDataSet.Mode.CUBIC_BEZIER
        set.J = true
        set.v0(1.5f)
        set.w0(5.5f)
        set.H = 0.09f
        set.D = colors

        dataSets.add(set)

        val data = LineData(dataSets)
        data.j(10f)
        data.h(false)
        setData(data)
    }

    /**
     * Returns v cast to LineData.
     */
    override fun getLineData(): LineData {
        return v as LineData
    }

    // draws the marker for each highlighted entry and hides it again after a delay
    override fun i(canvas: Canvas) {
        // Cancelling first restarts the 3000 ms timer on every draw, so the highlight is cleared
        // three seconds after the last post.
        handler.removeCallbacks(handlerRunnable.value)
        // When a0 is null, or W or p() is false, the timer cancelled above is not posted again.
        if (a0 == null || !W || !p())
            return
        // A highlight is skipped when it resolves to no entry, when its index exceeds set.W(),
        // when its position fails N.h, or when the entry's b() is 0.
        for (h in U.indices) {


            val highlight = U[h]
            val set = v
                .b(highlight!!.f) as ILineDataSet
            val LineChart = v
                .e(U[h])
            val entryIndex = set.n(LineChart)
            if (LineChart == null) continue


            if (entryIndex > set.W() * 1
            ) continue

            val pos = k(highlight)

            if (!N.h(pos[0], pos[1]))
                continue
            a0.b(LineChart, highlight)
            if (LineChart.b() == 0f) continue
            a0.a(canvas, pos[0], pos[1])
            handler.postDelayed(handlerRunnable.value, 3000)
        }
    }

    override fun onDetachedFromWindow() {

        // release runs only when L is a SleepLineRenderer; the superclass detach always follows.
        if (L != null && L is SleepLineRenderer) {
            (L as SleepLineRenderer).release()
        }

        super.onDetachedFromWindow()
    }

}
