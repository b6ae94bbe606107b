/*
 * Draws a sleep curve as a line chart from a UserDataSource and labels its X axis with hours of
 * the day. The public setData first fixes the Y bounds (minDeep, maxAwake), then the private
 * setData either shows a fixed placeholder curve or builds one cubic line dataset after
 * configureChart has styled the chart with those bounds. setXAis then fills the shared hourLabels
 * list from the segment's start and end times and hands it to the custom X axis renderer and
 * formatter. Right-to-left layouts are mirrored throughout: point values and labels are reversed,
 * and the right axis replaces the left one. calculateOffsets sizes the plot area with the left
 * axis label width capped at 50 px.
 */
package zalnoren.bratenia.cyritro.sleep.widget.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log

import androidx.core.content.ContextCompat

import app.alarm.ContextChecks
import app.alarm.SleepUtils

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.utils.Utils

import app.action.FontLoader

import app.chart.SegmentXAxisRenderer
import app.chart.SleepLineRenderer
import app.chart.YAxisLabelRenderer

import logging.Logger

import strings.StringDecoder

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Calendar

import kotlin.math.ceil

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/**
 * Holds at most one line dataset, at index 0. Later loads replace that dataset's values instead of
 * building a new one.
 */
class MyLineChart(context: Context?, attrs: AttributeSet?) : LineChart(context, attrs) {

    /**
     * Loaded once at construction and applied to both X and Y axis labels in configureChart. The
     * type allows null.
     */
    private val labelTypeface: Typeface? = FontLoader.getFont(R.font.outfit_regular, context)
    /**
     * Reset to 0 each time the private setData builds entries.
     */
    var minLight: Float = 0f
    /**
     * Lower Y bound basis. configureChart derives the axis minimum from it, so it must be set
     * before configureChart runs.
     */
    var minDeep: Float = 0f
    /**
     * Becomes the Y axis maximum in configureChart.
     */
    var maxAwake: Float = 0f


    /**
     * Hour-of-day values, one per X label, with -1 used as a placeholder in the one-hour case.
     * setXAis clears and refills this same list, and that instance is handed to both
     * SegmentXAxisRenderer and HourAxisFormatter, so a refill is seen by both.
     */
    private val hourLabels = ArrayList<Int>()
    /**
     * Every branch of setXAis sets this to true before it is passed to the formatter.
     */
    private var showHourLabels: Boolean = true

    /**
     * Reused on every layout pass so that offset calculation allocates nothing.
     */
    private val offsetsBuffer = RectF()

    /**
     * Follows the base chart's offset calculation but caps the left axis label width: a 72 px
     * requirement becomes 50 px, while 30 px stays 30 px. The right axis gets its full width. X
     * label height is added on the side or sides where labels are drawn, then the extra offsets,
     * and each side is clamped to at least minOffset converted from dp to px.
     */
    override fun calculateOffsets() {
        val mOffsetsBuffer = offsetsBuffer

        // The legend offsets seed the buffer. The axis and label space below is added on top of
        // them.
        calculateLegendOffsets(mOffsetsBuffer)

        var offsetLeft = mOffsetsBuffer.left
        var offsetTop = mOffsetsBuffer.top
        var offsetRight = mOffsetsBuffer.right
        var offsetBottom = mOffsetsBuffer.bottom

        if (axisLeft.needsOffset()) {
            val laxis = axisLeft.getRequiredWidthSpace(rendererLeftYAxis.getPaintAxisLabels())
            offsetLeft += if (laxis > 50) 50f else laxis
        }

        if (axisRight.needsOffset()) {
            offsetRight += axisRight.getRequiredWidthSpace(rendererRightYAxis.getPaintAxisLabels())
        }

        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            // Label space is the rotated label height plus the axis Y offset.
            val xlabelheight = xAxis.mLabelRotatedHeight + xAxis.yOffset

            // offsets for x-labels
            when (xAxis.position) {
                XAxis.XAxisPosition.BOTTOM -> {
                    offsetBottom += xlabelheight
                }
                XAxis.XAxisPosition.TOP -> {
                    offsetTop += xlabelheight
                }
                XAxis.XAxisPosition.BOTH_SIDED -> {
                    offsetBottom += xlabelheight
                    offsetTop += xlabelheight
                }
                else -> {}
            }
        }

        // These include the 50 side offset and the bottom offset that configureChart sets.
        offsetTop += extraTopOffset
        offsetRight += extraRightOffset
        offsetBottom += extraBottomOffset
        offsetLeft += extraLeftOffset

        // minOffset is in dp, so it is converted to pixels before it serves as the floor for each
        // side.
        val minOffset = Utils.convertDpToPixel(minOffset)

        viewPortHandler.restrainViewPort(
            offsetLeft.coerceAtLeast(minOffset), offsetTop.coerceAtLeast(minOffset),
            offsetRight.coerceAtLeast(minOffset), offsetBottom.coerceAtLeast(minOffset)
        )

        if (isLogEnabled) {
            // Logs the final offsets and the content rectangle, only when chart logging is
            // enabled.
            Log.i(
                StringDecoder.decode("", ""), StringDecoder.decode("", "") + offsetLeft
                        + StringDecoder.decode("", "") + offsetTop
                        + StringDecoder.decode("", "") + offsetRight
                        + StringDecoder.decode("", "") + offsetBottom
            )
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewPortHandler.contentRect.toString())
        }

        // The value-to-pixel matrices depend on the content rectangle just restrained, so they are
        // rebuilt after it and not before.
        mRightAxisTransformer.prepareMatrixOffset(axisRight.isInverted)
        mLeftAxisTransformer.prepareMatrixOffset(axisLeft.isInverted)
        prepareValuePxMatrix()
    }


    /**
     * Requires data to have been set: with null data the cast throws.
     */
    override fun getLineData(): LineData {
        return data as LineData
    }

    /**
     * Runs from the base constructor. It swaps in the custom line renderer, and puts the custom Y
     * label renderer only on the side that shows labels (right in RTL, left otherwise). The
     * direction is checked once here, so a later change is not picked up.
     */
    override fun init() {
        super.init()
        renderer = SleepLineRenderer(this, mAnimator, viewPortHandler)
        if (SleepUtils.isRtl()) {
            rendererRightYAxis = YAxisLabelRenderer(viewPortHandler!!, axisRight, mRightAxisTransformer!!)
        } else {
            rendererLeftYAxis = YAxisLabelRenderer(viewPortHandler!!, axisLeft, mLeftAxisTransformer!!)
        }
        // The X renderer uses the left transformer in both directions.
        mXAxisRenderer = SegmentXAxisRenderer(viewPortHandler, xAxis, mLeftAxisTransformer)
    }

    /**
     * Frees the renderer's cached bitmap before the base class detaches, so it is not held after
     * the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        // release the renderer's cached bitmap

        val abc = mRenderer

        if (abc is SleepLineRenderer) {
            abc.releaseBitmap()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Order matters. The bounds are fixed first because configureChart, reached through the
     * private setData, reads them; the X labels come next; the line color is set last.
     */
    fun setData(source: UserDataSource) {

        maxAwake = source.maxAwake
        minDeep = source.minDeep

        // A missing point list becomes an empty one, which makes the private setData show the
        // placeholder curve.
        if (source.chartPoints==null){
            source.chartPoints = ArrayList()
        }



        // If either stored bound is zero, both are replaced by the extremes of the points. For
        // example, [3, 1, 2] sorts to [1, 2, 3], giving minDeep 1 and maxAwake 3. With fewer than
        // two points the zero bounds are kept.
        if (maxAwake == 0f || minDeep == 0f) {
            val sd = source.chartPoints.sortedBy { it }
            if (sd.size > 1) {
                maxAwake = sd.last().toFloat()
                minDeep = sd.first().toFloat()
            }
        }

        setData(source.chartPoints)

        setXAis(source)

        // Gives the custom renderer a single color.
        if (mRenderer is SleepLineRenderer) {
            val line = mRenderer as SleepLineRenderer
            line.colors = intArrayOf(
                ContextCompat.getColor(context, R.color.status_awake)
            )
        }
    }

    /**
     * Turns the segment's start and end times into hour labels. Any exception while reading the
     * times returns early, leaving the previous labels and formatter in place.
     */
    private fun setXAis(source: UserDataSource) {

        // 1) Validate the base segment
        val startMillis = try { source.section_date } catch (e: Exception) { return }
        val startHour = try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startMillis
            calendar.get(Calendar.HOUR_OF_DAY)
        } catch (e: Exception) { return }
        // Whole hours by integer division, so 7 h 59 min gives 7. If the end is before the start,
        // the count is negative: that lands in the default branch, which matches no range and
        // leaves the labels empty.
        val totalHours = try { (source.section_end_date - startMillis) / 3600000L } catch (e: Exception) { return }
        val NoHours = totalHours.toInt()

        // 在方法作用域中声明 labels（后面要给 renderer 用）
        val labels = hourLabels
        try {
            when {
                // Special case: zero-length segment
                (NoHours == 0) -> {
                    // A zero-hour segment gets a single label showing the start hour.
                    xAxis.setCenterAxisLabels(true)
                    xAxis.setDrawLabels(true)
                    showHourLabels = true
                    labels.clear()
                    xAxis.setLabelCount(1, false)
                    labels.add(startHour)
                }

                // One-hour segment: a placeholder label and the end hour
                (NoHours == 1) -> {
                    // A one-hour segment gets a label count of 3 but only two entries: the
                    // placeholder -1 and the end time's hour.
                    xAxis.setCenterAxisLabels(true)
                    xAxis.setDrawLabels(true)
                    showHourLabels = true
                    labels.clear()
                    xAxis.setLabelCount(3, false)
                    labels.add(-1)
                    val endCalendar = Calendar.getInstance()
                    endCalendar.timeInMillis = source.section_end_date
                    labels.add(endCalendar.get(Calendar.HOUR_OF_DAY))
                }

                // Two-hour segment: one label per hour
                (NoHours == 2) -> {
                    xAxis.setCenterAxisLabels(true)
                    xAxis.setDrawLabels(true)
                    showHourLabels = true
                    labels.clear()
                    xAxis.setLabelCount(3, false)
                    // Runs through NoHours + 1 hours starting one after the start hour, wrapping
                    // past midnight. Starting at 23 with 2 hours, i runs 24..26, giving 0, 1, 2.
                    for (i in (startHour + 1)..(startHour + NoHours + 1)) {
                        labels.add(if (i >= 24) i % 24 else i)
                    }
                }

                (NoHours == 3) -> {
                    // Same as the two-hour case with a label count of 4, which matches the four
                    // hours produced.
                    xAxis.setCenterAxisLabels(true)
                    xAxis.setDrawLabels(true)
                    showHourLabels = true
                    labels.clear()
                    xAxis.setLabelCount(4, false)
                    for (i in (startHour + 1)..(startHour + NoHours + 1)) {
                        labels.add(if (i >= 24) i % 24 else i)
                    }
                    Logger.log(StringDecoder.decode("", "") + labels + StringDecoder.decode("", "") + NoHours.toFloat())
                }


                // Default case
                else -> {
                    xAxis.setCenterAxisLabels(true)
                    xAxis.setDrawLabels(true)

                    // 每小时都显示，但要和 showValues 联动
                    showHourLabels = true
                    labels.clear()
                    // For 4 to 20 hours, every hour is labelled, and the label count NoHours + 1
                    // matches the list size.
                    if (NoHours in 4..20) {
                        xAxis.setLabelCount(NoHours + 1, false)

                        for (i in (startHour + 1)..(startHour + NoHours + 1)) {
                            labels.add(if (i >= 24) i % 24 else i)
                        }

                    }

                    if (NoHours in 21..40) {
                        // keep every second hour
                        var index = 0
                        // Keeps every second hour. With 21 hours, the 22 candidates keep indexes
                        // 0, 2, …, 20, so 11 labels, and the label count follows the list size.
                        for (i in (startHour + 1)..(startHour + NoHours + 1)) {
                            if (index % 2 == 0)
                                labels.add(if (i >= 24) i % 24 else i)
                            index++
                        }
                        xAxis.setLabelCount(labels.size, false)
                    }

                    if (NoHours > 40) {
                        // keep every third hour
                        var index = 0
                        // Keeps every third hour. With 41 hours, the 42 candidates keep indexes 0,
                        // 3, …, 39, so 14 labels.
                        for (i in (startHour + 1)..(startHour + NoHours + 1)) {
                            if (index % 3 == 0)
                                labels.add(if (i >= 24) i % 24 else i)
                            index++
                        }
                        xAxis.setLabelCount(labels.size, false)
                    }
                }
            }

            // Reversed to match the reversed point order used in RTL.
            if (SleepUtils.isRtl()) {
                labels.reverse()
            }

            // ✅ 确保使用的是自定义渲染器
            val customRenderer = rendererXAxis
            // Only the custom renderer receives the label list and the context flag. Any other
            // renderer ignores them.
            if (customRenderer is SegmentXAxisRenderer) {
                val flag = ContextChecks.check(context)
                customRenderer.timeSegments = labels
                customRenderer.contextFlag = flag
            }

            // A new formatter is built on each call, but it holds the same list instance.
            xAxis.valueFormatter = HourAxisFormatter(labels, showHourLabels)

        } catch (e: Exception) {
            // Safely ignore
        }
    }

    /**
     * The axis text is the axis value truncated to an Int: 2.7 becomes "2", and the text is empty
     * when showValues is false.
     */
    class HourAxisFormatter(val hours: MutableList<Int>, var showValues: Boolean) :
        ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            if (!showValues) return ""
            val i = value.toInt()
            return i.toString()
        }

        /**
         * Rounds half up to one decimal: 3.25 gives "3.3". A null entry gives "0.0".
         */
        override fun getPointLabel(entry: Entry?): String {
            return BigDecimal((entry?.y ?: 0f).toDouble()).setScale(1, RoundingMode.HALF_UP).toString()
        }

        /**
         * The bar entry must not be null.
         */
        override fun getBarLabel(barEntry: BarEntry?): String {
            return BigDecimal(barEntry!!.y.toDouble()).setScale(1, RoundingMode.HALF_UP).toString()
        }
    }

    /**
     * Maps exact Y values 0, 1, 2 and 3 to stage names. Any other value, such as 1.5, gives an
     * empty string. The deep and light sleep names have their spaces replaced by newlines so the
     * words stack. Without a context, a fixed decoded string is used instead.
     */
    class SleepStageFormatter(val context: Context?) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val ctx = context
            return when {
                value == 0f -> ctx?.getString(R.string.log_weight_time) ?: StringDecoder.decode("", "")
                value == 1f -> ctx?.getString(R.string.deep_sleep)?.replace(" ","\n") ?: StringDecoder.decode("", "")
                value == 2f -> ctx?.getString(R.string.light_sleep)?.replace(" ","\n") ?: StringDecoder.decode("", "")
                value == 3f -> ctx?.getString(R.string.awake) ?: StringDecoder.decode("", "")
                else -> ""
            }
        }

        override fun getPointLabel(entry: Entry?): String {
            return BigDecimal((entry?.y ?: 0f).toDouble()).setScale(1, RoundingMode.HALF_UP).toString()
        }

        override fun getBarLabel(barEntry: BarEntry?): String {
            return BigDecimal(barEntry!!.y.toDouble()).setScale(1, RoundingMode.HALF_UP).toString()
        }
    }

    /**
     * An empty list shows the placeholder and a null list changes nothing. Any other list is
     * reversed in RTL, and turns into entries only when it has more than three points: three or
     * fewer give an empty entry list.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setData(values: MutableList<Int>?) {

        if (values != null && values.size == 0) {
            showPlaceholderData()
            return
        }

        var input: List<Int>? = values
        if (SleepUtils.isRtl()) {
            input = input?.reversed()
        }

        val shouldUpdate = when {
            input == null -> false
            else           -> true
        }

        if (shouldUpdate) {
            //entry
            val entries = ArrayList<Entry>()

            minLight = 0f

            if (input!!.size > 3) {
                for (i in 0 until input.size) {
                    val `val` = input[i]
                    entries.add(Entry(i.toFloat(), `val`.toFloat()))
                }
            }

            // Runs before data is attached so that the axis bounds from minDeep and maxAwake are
            // already in place.
            configureChart()

            // Reuses the existing dataset. Notifying both the data and the chart recomputes ranges
            // and offsets for the new values.
            if (data != null && (data!! as LineData).dataSetCount > 0) {
                ((data!! as LineData).getDataSetByIndex(0) as LineDataSet).values = entries
                (data!! as LineData).notifyDataChanged()
                notifyDataSetChanged()
            } else {
                // create a dataset and give it a type
                val set1 = LineDataSet(entries, "")
                // Ties the line to whichever Y axis configureChart enabled for this direction.
                if (SleepUtils.isRtl()) {
                    set1.axisDependency = YAxis.AxisDependency.RIGHT
                } else {
                    set1.axisDependency = YAxis.AxisDependency.LEFT
                }
                set1.setDrawValues(false)
                set1.setDrawIcons(false)
                set1.setDrawVerticalHighlightIndicator(false)
                set1.lineWidth = 2f
                set1.circleRadius = 3f
                set1.fillColor =
                    ContextCompat.getColor(context, R.color.yellow_font_color)
                set1.fillDrawable = null
                set1.setDrawFilled(true)
                set1.fillDrawable = resources.getDrawable(R.drawable.sleep_chart_graint_shape)
                set1.highLightColor = Color.rgb(244, 117, 117)
                set1.setDrawCircles(false)
                set1.setDrawCircleHole(false)

                // Draws the line as a smooth cubic curve through the points.
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER

                // create a data object with the data sets
                val data = LineData(set1)
                for (set in data.dataSets)
                    (set as IDataSet<*>).T()
                data.setValueTextSize(9f)
                data.h()

                // set data
                val fdata = if (entries.size == 0) null else data
                setData(fdata)
                return
            }
        }
    }

    /**
     * Styles the chart for a fixed, non-interactive display and sets the Y range from minDeep and
     * maxAwake. It runs on every load, so each setting is reapplied each time.
     */
    fun configureChart() {
        description.isEnabled = false

        setTouchEnabled(false)


        setExtraBottomOffset(5f)
        isDragEnabled = false


        if (!SleepUtils.isRtl()) {
            // The side offset is widened to 50 only when it is under 10, so a repeated call keeps
            // any offset of 10 or more.
            if (extraLeftOffset < 10f)
                setExtraLeftOffset(50f)//扩大左边长度
        } else {
            if (extraRightOffset < 10f)
                setExtraRightOffset(50f)//扩大右边长度
        }

        setScaleEnabled(false)
        setDrawGridBackground(false)
        isHighlightPerDragEnabled = false

        setPinchZoom(true)

        setBackgroundColor(ContextCompat.getColor(context, R.color.ring_default_color))
        setNoDataText(StringDecoder.decode("", ""))
        val l = legend
        l.isEnabled = false
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = Color.WHITE
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)

        var xAxis = xAxis

        xAxis.textColor =
            ContextCompat.getColor(context, R.color.white_70)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        xAxis.setDrawGridLines(false)
        xAxis.axisLineWidth = 0.8f

        xAxis.setDrawAxisLine(true)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.white_31)

        xAxis.textSize = 12f
        xAxis.typeface = labelTypeface

        xAxis.isEnabled = true
        xAxis.setDrawLabels(true)

        // Lowers the minimum by ceil(20%) of minDeep. For minDeep 60 that is 12, giving 48, which
        // is kept because it differs by 5 or more. For minDeep 20 that is 4, giving 16, which is
        // under 5 away, so 18 is used instead.
        val min = minDeep - ceil((minDeep * 0.2f).toDouble()).toInt()

        val topAxis = if (Math.abs(min - minDeep) < 5) {
            minDeep - 2
        } else
            min

        val leftAxis = axisLeft

        val rightAxis = axisRight


        if (!SleepUtils.isRtl()) {

            leftAxis.axisLineWidth = 0.8f

            leftAxis.axisMaximum = maxAwake
            leftAxis.axisMinimum = topAxis

            leftAxis.typeface = labelTypeface
            leftAxis.valueFormatter = SleepStageFormatter(
                context
            )
            leftAxis.textColor = ContextCompat.getColor(context, R.color.white_70)
            leftAxis.textSize = 12f
            leftAxis.j(leftAxis.mAxisMaximum / 4)

            leftAxis.setDrawGridLines(true)
            leftAxis.gridColor =
                ContextCompat.getColor(context, R.color.white_19)

            // Asks for 4 labels without forcing exact positions, and also draws the top entry.
            leftAxis.setLabelCount(4, false)
            leftAxis.setDrawTopYLabelEntry(true)
            leftAxis.setPosition(
                YAxis.YAxisLabelPosition.OUTSIDE_CHART
            )


            leftAxis.axisLineColor =
                ContextCompat.getColor(context, R.color.transparent)
            leftAxis.isEnabled = true
            rightAxis.isEnabled = false
        } else {
            rightAxis.axisLineWidth = 0.8f

            rightAxis.axisMaximum = maxAwake
            rightAxis.axisMinimum = topAxis

            rightAxis.typeface = labelTypeface
            rightAxis.valueFormatter = SleepStageFormatter(
                context
            )
            rightAxis.textColor =
                ContextCompat.getColor(context, R.color.white_70)
            rightAxis.textSize = 12f
            rightAxis.j(rightAxis.mAxisMaximum / 4)

            rightAxis.setDrawGridLines(true)
            rightAxis.gridColor = ContextCompat.getColor(context, R.color.white_19)

            rightAxis.setLabelCount(4, false)
            rightAxis.setDrawTopYLabelEntry(true)
            rightAxis.setPosition(
                YAxis.YAxisLabelPosition.OUTSIDE_CHART
            )
            rightAxis.axisLineColor =
                ContextCompat.getColor(context, R.color.transparent)
            rightAxis.isEnabled = true

            leftAxis.isEnabled = false
        }

        // Overrides the earlier 5 dp bottom offset: the label text size is converted back to dp
        // and 4 is added.
        setExtraBottomOffset(Utils.convertPixelsToDp(xAxis.textSize) + 4)


    }

    /**
     * Shows a fixed nine-point curve between 73 and 79, mirrored in RTL, for when there are no
     * points.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showPlaceholderData() {
        val values = ArrayList<Entry>()

        if (SleepUtils.isRtl()) {
            values.add(Entry(0f, 79f))
            values.add(Entry(1f, 76f))
            values.add(Entry(2f, 74f))
            values.add(Entry(3f, 75f))
            values.add(Entry(4f, 73f))
            values.add(Entry(5f, 75f))
            values.add(Entry(6f, 76f))
            values.add(Entry(7f, 78f))
            values.add(Entry(8f, 79f))
        } else {
            values.add(Entry(0f, 79f))
            values.add(Entry(1f, 78f))
            values.add(Entry(2f, 76f))
            values.add(Entry(3f, 75f))
            values.add(Entry(4f, 73f))
            values.add(Entry(5f, 75f))
            values.add(Entry(6f, 74f))
            values.add(Entry(7f, 76f))
            values.add(Entry(8f, 79f))
        }


        configureChart()

        // Set after configureChart so that these bounds of 58 to 79 replace the ones it derived.
        if (SleepUtils.isRtl()) {
            axisRight.mAxisMaximum = 79f
            axisRight.mAxisMinimum = 58f
        } else {
            axisLeft.mAxisMaximum = 79f
            axisLeft.mAxisMinimum = 58f
        }


        // create a dataset and give it a type
        val set1 = LineDataSet(values, "")
        if (SleepUtils.isRtl()) {
            set1.axisDependency = YAxis.AxisDependency.RIGHT
        } else {
            set1.axisDependency = YAxis.AxisDependency.LEFT
        }
        set1.setDrawValues(false)
        set1.setDrawIcons(false)
        set1.setDrawVerticalHighlightIndicator(false)
        set1.lineWidth = 1.5f

        val colos = ContextCompat.getColor(context, R.color.yellow_font_color)

        // A single color and a thinner 1.5 line set the placeholder apart from real data.
        set1.colors = mutableListOf(colos)
        set1.circleRadius = 3f
        set1.fillDrawable = resources.getDrawable(R.drawable.sleep_chart_graint_shape)
        set1.setDrawFilled(true)
        set1.highLightColor = Color.rgb(244, 117, 117)
        set1.setDrawCircles(false)
        set1.setDrawCircleHole(false)

        set1.mode = LineDataSet.Mode.CUBIC_BEZIER

        // create a data object with the data sets
        val data = LineData(set1)
        for (set in data.dataSets)
            (set as IDataSet<*>).T()
        data.setValueTextSize(9f)
        data.h()

        // set data
        val fdata = if (values.size == 0) null else data
        setData(fdata)
    }
}
