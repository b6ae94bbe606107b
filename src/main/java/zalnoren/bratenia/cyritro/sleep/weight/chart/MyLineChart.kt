/*
 * Draws a sleep-stage line chart with MPAndroidChart classes. The public setData stores the
 * value-axis bounds and loads the integer chart points. It then builds hour labels for the x axis
 * from the sleep start and end times. The private setData either swaps new entries into the
 * existing first data set or creates a styled cubic line data set, and shows a fixed nine-point
 * placeholder curve when the point list is empty. In right-to-left locales the points and hour
 * labels are reversed, and the right axis takes the place of the left one. styleChart reads
 * minDeep and maxAwake, so those must be set before it runs.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import util.DeviceUtils
import util.LocaleUtils
import d0.f_2
import render.MyJounralXAxisRenderer
import render.MyLineChartRenderer
import render.MyYAxisRenderer
import java.math.BigDecimal
import java.util.Calendar
import java.util.Collections
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import m5.e
import p5.c_2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import w5.i_2

class MyLineChart(context: Context, attrs: AttributeSet?) : e(context, attrs) {


    /**
     * Reset to zero each time a non-null point list is loaded.
     */
    var minLight = 0f


    /**
     * Lower bound for the value axis; it comes from the data source, or from the smallest chart
     * point when either bound is zero.
     */
    var minDeep = 0f


    /**
     * Upper bound passed to the visible value axis in styleChart; it is derived from the largest
     * chart point under the same zero rule as minDeep.
     */
    var maxAwake = 0f

    /**
     * Handed to HourLabelFormatter, which returns empty labels when this is false.
     */
    private var drawXLabels = true

    /**
     * Mostly hour-of-day values from 0 to 23, rebuilt by setXAis on each call and passed to the
     * x-axis renderer and formatter.
     */
    private var xLabelHours: MutableList<Int> = java.util.ArrayList()

    /**
     * Applied to the x-axis labels and to the visible value axis.
     */
    private var typeface: Typeface = f_2.a(context, R.font.montserrat_regular)


    /**
     * Rectangle reused by f() on every call, filled by r() before the offsets are summed.
     */
    private val contentRect = RectF()


    /**
     * Builds x-axis hour labels from the session's start and end timestamps. The whole-hour span
     * picks the spacing: spans of 2 to 20 hours list every hour from one hour after the start
     * through span plus one hours after it, 21 to 40 hours keep every second hour, and over 40
     * every third. A zero span shows only the start hour. Exceptions thrown inside are caught and
     * ignored.
     */
    private fun setXAis(source: UserDataSource) {
        try {
            val data = source


            val sleepInTime = data.section_date
            val wakeAtTime = data.section_end_date

            val sleepTime = Calendar.getInstance()
            sleepTime.timeInMillis = sleepInTime
            val startHour: Int = sleepTime.get(Calendar.HOUR_OF_DAY)


            // Integer division truncates, so 7 h 59 min gives 7. A wake time earlier than the
            // sleep time gives a negative span, which matches none of the branches below and adds
            // no labels.
            val intervalInHour = ((wakeAtTime - sleepInTime) / (1000 * 60 * 60)).toInt()

            if (intervalInHour != 0) {
                xAxis.w = true
                xAxis.v = true
                drawXLabels = true
                xLabelHours.clear()
                // One-hour span: two labels, a -1 entry followed by the hour of the wake time.
                if (intervalInHour == 1) {
                    xAxis.l(3)
                    xAxis.s = true
                    xLabelHours.add(-1)
                    xLabelHours.add(Calendar.getInstance().apply {
                        this.timeInMillis = wakeAtTime
                    }[Calendar.HOUR_OF_DAY])
                }

                if (intervalInHour == 2) {
                    xAxis.l(3)
                    xAxis.s = true
                    // Example: start hour 22 and a span of 2 walk 23, 24 and 25, which wrap to 23,
                    // 0 and 1.
                    for (i in startHour + 1..(startHour + 1 + intervalInHour)) {
                        val myI: Int = if (i < 24) i else i % 24
                        xLabelHours.add(myI)
                    }
                }

                if (intervalInHour == 3) {
                    xAxis.l(4)
                    xAxis.s = true
                    for (i in startHour + 1..(startHour + 1 + intervalInHour)) {
                        val myI: Int = if (i < 24) i else i % 24
                        xLabelHours.add(myI)
                    }
                }

                if (intervalInHour == 3) {
                    hj.a_2.c.a("drawXlabelList${xLabelHours}mAxisMaximum${intervalInHour.toFloat()}")
                }

                if (intervalInHour > 3) {

                    if (intervalInHour <= 20) {
                        xAxis.l(intervalInHour + 1)
                        xAxis.s = true
                        for (i in startHour + 1..(startHour + 1 + intervalInHour)) {
                            val myI: Int = if (i < 24) i else i % 24
                            xLabelHours.add(myI)
                        }
                    }

                    if (intervalInHour > 20 && intervalInHour <= 40) {
                        // Example: start hour 0 and a span of 30 give the range 1..31 with 31
                        // values; the even indices 0 to 30 keep 16 labels, wrapping from 23 back
                        // to 1.
                        for ((index, i) in (startHour + 1..(startHour + 1 + intervalInHour)).withIndex()) {
                            if (index % 2 == 0) {
                                val myI: Int = if (i < 24) i else i % 24
                                xLabelHours.add(myI)
                            }

                        }
                        // The count passed on here follows the thinned list, not the span.
                        xAxis.l(xLabelHours.size)
                        xAxis.s = true

                    }


                    // Example: a span of 45 gives 46 values; indices 0, 3, …, 45 keep 16 labels.
                    if (intervalInHour > 40) {
                        for ((index, i) in (startHour + 1..(startHour + 1 + intervalInHour)).withIndex()) {
                            if (index % 3 == 0) {
                                val myI: Int = if (i < 24) i else i % 24
                                xLabelHours.add(myI)
                            }

                        }
                        xAxis.l(xLabelHours.size)
                        xAxis.s = true

                    }
                }
            } else {
                // Span under one hour: a single label at the start hour.
                xAxis.w = true
                xAxis.v = true
                drawXLabels = true
                xLabelHours.clear()
                xAxis.l(1)
                xAxis.s = true
                xLabelHours.add(startHour)
            }
            // Reversed to match the reversed point order that setData uses in right-to-left
            // locales.
            if (LocaleUtils.isRtl()) {
                xLabelHours.reverse()
            }
            // A0 is set in m(); the labels and the device's 24-hour setting reach it only when it
            // is a MyJounralXAxisRenderer.
            val mRender = A0
            if (mRender is MyJounralXAxisRenderer) {
                mRender.labelHours = xLabelHours
                mRender.use24HourFormat = DeviceUtils.is24HourFormat(context)
            }
            // The formatter's b() prints the axis value as an integer; it does not look up entries
            // of xLabelHours.
            xAxis.m(HourLabelFormatter(xLabelHours, drawXLabels))
        } catch (e: Exception) {

        }
    }

    /**
     * Applies fixed styling, then sets up the value axis for the layout direction (left for
     * left-to-right, right for right-to-left) with maxAwake and a lower bound derived from
     * minDeep, and disables the other axis. The bottom offset is recomputed at the end.
     */
    fun styleChart() {

        description.a = false
        setTouchEnabled(false)
        extraBottomOffset = 5f
        isDragEnabled = false
        // The side carrying the value labels gets an extra offset of 50 when its current value is
        // below 10; a value of 10 or more is kept.
        if (!LocaleUtils.isRtl()) {
            if (extraLeftOffset < 10f) {
                extraLeftOffset = 50f
            }
        } else {
            if (extraRightOffset < 10f) {
                extraRightOffset = 50f
            }
        }
        setScaleEnabled(false)
        setDrawGridBackground(false)
        isHighlightPerDragEnabled = false

        setPinchZoom(true)



        setBackgroundColor(b0.a_2.b(context, R.color.ring_default_color))

        setNoDataText("数据异常")


        val l = legend
        l.a = false
        l.m = Legend.LegendForm.LINE
        l.a(11f)
        l.f = Color.WHITE
        l.i = Legend.LegendVerticalAlignment.BOTTOM
        l.h = Legend.LegendHorizontalAlignment.LEFT
        l.j = Legend.LegendOrientation.HORIZONTAL
        l.k = false


        val xAxis: XAxis = xAxis

        xAxis.f = b0.a_2.b(context, R.color.white_70)








        xAxis.L = XAxis.XAxisPosition.BOTTOM


        xAxis.t = false


        xAxis.h(0.8f)

        xAxis.u = true
        xAxis.j = b0.a_2.b(context, R.color.white_50)
        xAxis.a(12f)
        xAxis.d = typeface

        xAxis.a = true
        xAxis.v = true


        // Example: minDeep 30 gives 30 − ceil(6) = 24, and the gap of 6 keeps it. minDeep 20 gives
        // 16, but the gap of 4 is under 5, so 18 is used. minDeep 1 gives −1.
        var minimumValue = minDeep - ceil((0.2f * minDeep).toDouble()).toInt()
        if (abs(minimumValue - minDeep) < 5) {
            minimumValue = minDeep - 2
        }

        val axisLeft = axisLeft
        val axisRight = axisRight

        if (!LocaleUtils.isRtl()) {

            axisLeft.h(0.8f)
            axisLeft.i(maxAwake)
            axisLeft.j(minimumValue)

            axisLeft.d = typeface
            axisLeft.m(SleepStageFormatter(context))
            axisLeft.f = b0.a_2.b(context, R.color.white_70)
            axisLeft.a(12f)
            val sectionValue = (axisLeft.G) / 4
            axisLeft.k(sectionValue)




            axisLeft.t = true


            axisLeft.h = b0.a_2.b(context, R.color.white_30)

            /**
             * 4 个 label
             */
            axisLeft.l(4)
            axisLeft.s = true
            axisLeft.K = true

            axisLeft.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART


            axisLeft.j = b0.a_2.b(context, R.color.transparent)
            axisLeft.a = true
            axisRight.a = false
        } else {
            // Mirror of the branch above on the right axis for right-to-left layouts, with the
            // left axis disabled.
            axisRight.h(0.8f)
            axisRight.i(maxAwake)
            axisRight.j(minimumValue)

            axisRight.d = typeface
            axisRight.m(SleepStageFormatter(context))
            axisRight.f = b0.a_2.b(context, R.color.white_70)
            axisRight.a(12f)
            val sectionValue = (axisRight.G) / 4
            axisRight.k(sectionValue)




            axisRight.t = true


            axisRight.h = b0.a_2.b(context, R.color.white_30)

            /**
             * 4 个 label
             */
            axisRight.l(4)
            axisRight.s = true
            axisRight.K = true

            axisRight.R = YAxis.YAxisLabelPosition.OUTSIDE_CHART


            axisRight.j = b0.a_2.b(context, R.color.transparent)
            axisRight.a = true
            axisLeft.a = false
        }


        // Divides xAxis.e by r.density when r is non-null; otherwise it logs an error and keeps
        // the undivided value. The result plus 4 replaces the bottom offset of 5 set earlier.
        var maxHeight = xAxis.e
        val r = i_2.a

        if (r == null) {
            Log.e(
                "MPChartLib-Utils",
                "Utils NOT INITIALIZED. You need to call Utils.init(...) at least once before calling Utils.convertPixelsToDp(...). Otherwise conversion does not take place."
            )
        } else
            maxHeight /= r.density

        extraBottomOffset = maxHeight + 4f


    }

    /**
     * Shows a fixed nine-point curve with values from 73 to 79. The right-to-left list is the
     * exact reverse of the left-to-right one. setData calls this when the point list is empty.
     */
    fun applyPlaceholderData() {
        val values: MutableList<Entry> = java.util.ArrayList()
        if (LocaleUtils.isRtl()) {
            values.add(Entry(0F, 79f))
            values.add(Entry(1F, 76f))
            values.add(Entry(2F, 74f))
            values.add(Entry(3F, 75f))
            values.add(Entry(4F, 73f))
            values.add(Entry(5F, 75f))
            values.add(Entry(6F, 76f))
            values.add(Entry(7F, 78f))
            values.add(Entry(8F, 79f))
        } else {
            values.add(Entry(0F, 79f))
            values.add(Entry(1F, 78f))
            values.add(Entry(2F, 76f))
            values.add(Entry(3F, 75f))
            values.add(Entry(4F, 73f))
            values.add(Entry(5F, 75f))
            values.add(Entry(6F, 74f))
            values.add(Entry(7F, 76f))
            values.add(Entry(8F, 79f))
        }

        // styleChart runs first, so the G and H assignments below come after its axis setup.
        styleChart()
        if (LocaleUtils.isRtl()) {
            this.axisRight.G = 79f
            this.axisRight.H = 58f

        } else {
            this.axisLeft.G = 79f
            this.axisLeft.H = 58f
        }


        val set1: LineDataSet = LineDataSet(values, "")
        if (LocaleUtils.isRtl()) {
            set1.d = YAxis.AxisDependency.RIGHT
        } else {
            set1.d = YAxis.AxisDependency.LEFT
        }


        set1.k = false
        set1.j = false
        set1.u = false


        set1.v0(1.5f)
        val startColor = b0.a_2.b(context, R.color.yellow_font_color)
        // The color list is created if it is absent and then reduced to the single yellow color.
        if (set1.a == null) {
            set1.a = java.util.ArrayList<Int>()
        }
        set1.a.clear()
        set1.a.add(startColor)
        set1.w0(3F)


        set1.y = resources.getDrawable(R.drawable.sleep_chart_graint_shape)
        set1.B = true

        set1.t = Color.rgb(244, 117, 117)
        set1.K = false

        set1.J = false

        /**贝塞尔曲线*/
        set1.C = LineDataSet.Mode.CUBIC_BEZIER


        val data = o5.h_2(set1)

        data.i(Color.WHITE)
        data.j(9f)
        data.h(false)


        // values always holds nine entries here, so the data object is always set.
        this.setData(if (values.size == 0) null else data)
    }

    /**
     * Sums the offsets for each side of the plot area. It starts from contentRect as filled by
     * r(). When o() returns true, it adds u0's n() result on the left (capped at 50) and v0's n()
     * result on the right. It adds C.J + C.c to the bottom, the top or both, depending on the
     * x-axis position, then adds the extra offsets. Each side is raised to at least i_2.d(r0)
     * before N.s receives the four values, and x() and y() run last.
     */
    public override fun f() {

        r(contentRect)
        var offsetLeft = 0f + contentRect.left
        var offsetTop = 0f + contentRect.top
        var offsetRight = 0f + contentRect.right
        var offsetBottom = 0f + contentRect.bottom
        if (u0.o()) {

            val xLabelAxisRequired = u0
                .n(w0.e_3)

            // Example: 80 becomes 50, and 30 stays 30.
            offsetLeft += if (xLabelAxisRequired > 50f) 50f else xLabelAxisRequired
        }


        if (v0.o()) {
            val xLabelAxisRequired = v0
                .n(x0.e_3)
            offsetRight += xLabelAxisRequired
        }

        // Applied only when both C.a and C.v are true; BOTH_SIDED adds the height to top and
        // bottom.
        if (C.a && C.v) {

            val xLabelHeight = C.J + C.c
            val xAxisPosition = C.L
            if (xAxisPosition == XAxis.XAxisPosition.BOTTOM) {
                offsetBottom += xLabelHeight
            } else if (xAxisPosition == XAxis.XAxisPosition.TOP) {
                offsetTop += xLabelHeight
            } else if (xAxisPosition == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetBottom += xLabelHeight
                offsetTop += xLabelHeight
            }
        }

        offsetTop += extraTopOffset
        offsetRight += extraRightOffset
        offsetBottom += extraBottomOffset
        offsetLeft += extraLeftOffset
        // Each side is clamped upward to this value, so a computed offset of 0 still leaves this
        // margin.
        val minOffset = i_2.d(r0)

        N.s(
            max(minOffset, offsetLeft),
            max(minOffset, offsetTop),
            max(minOffset, offsetRight),
            max(minOffset, offsetBottom)
        )


        if (t) {

            Log.i(
                "MPAndroidChart", "offsetLeft: " + offsetLeft + ", offsetTop: "
                        +
                        offsetTop
                        +
                        ", offsetRight: "
                        +
                        offsetRight
                        + ", offsetBottom: "
                        +
                        offsetBottom
            )


            Log.i("MPAndroidChart", "Content: " + N.b.toString())
        }
        x()
        y()
    }

    /**
     * Runs the base setup first, then replaces the line renderer. It installs MyYAxisRenderer only
     * for the active axis (right in right-to-left, left otherwise) and the x-axis renderer that
     * setXAis configures later.
     */
    override fun m() {
        super.m()
        L = MyLineChartRenderer(this, O, N)


        if (LocaleUtils.isRtl()) {
            x0 = MyYAxisRenderer(N, axisRight, z0)
        } else {
            w0 = MyYAxisRenderer(N, axisLeft, y0)
        }
        A0 = MyJounralXAxisRenderer(N, C, y0)
    }

    /**
     * The cast fails if v is null or holds another type.
     */
    override fun getLineData(): o5.h_2 {
        return v as o5.h_2
    }

    /**
     * Calls release() on the custom line renderer before the base detach logic runs.
     */
    override fun onDetachedFromWindow() {
        if (L != null && L is MyLineChartRenderer) {
            (L as MyLineChartRenderer).release()
        }
        super.onDetachedFromWindow()
    }

    /**
     * b() truncates the axis value to an integer, so 13.7 prints as "13"; it returns an empty
     * string when drawLabels is false. a() and c() round to one decimal half-up, so 7.25 gives
     * "7.3". a() needs a non-null entry, while c() treats null as 0 and gives "0.0".
     */
    class HourLabelFormatter(
        var xLabels: List<Int>,
        var drawLabels: Boolean
    ) : c_2() {

        override fun a(barEntry: BarEntry?): String {
            return BigDecimal(
                barEntry!!.t.toDouble()
            ).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        }

        override fun b(value: Float): String {
            return if (drawLabels)
                value.toInt().toString()
            else
                ""

        }

        override fun c(entry: Entry?): String {
            return BigDecimal(
                (entry?.a() ?: 0f).toDouble()
            ).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * Maps axis values 0, 1, 2 and 3 to the time, deep sleep, light sleep and awake labels; the
     * two sleep labels have their spaces turned into line breaks. Any other value, including 1.5,
     * gives an empty label. The English fallbacks are used only when context is null. Entry values
     * print with one decimal, half-up.
     */
    class SleepStageFormatter(
        private val context: Context?
        ) : c_2() {

        override fun a(barEntry: BarEntry?): String {
            return BigDecimal(
                barEntry!!.t.toDouble()
            ).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        }

        override fun b(value: Float): String {
            return if (value == 0f) {
                context?.getString(R.string.log_weight_time) ?: "Time"
            } else if (value == 1f) {
                context?.getString(R.string.deep_sleep)?.replace(" ", "\n") ?: "Deep\nsleep"
            } else if (value == 2f) {
                context?.getString(R.string.light_sleep)?.replace(" ", "\n") ?: "Light\nsleep"
            } else if (value == 3f) {
                context?.getString(R.string.awake) ?: "Awake"
            } else {
                ""
            }
        }

        override fun c(entry: Entry?): String {
            return BigDecimal(
                (entry?.a() ?: 0f).toDouble()
            ).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * Copies the bounds, derives them from the points when either is zero, loads the points,
     * builds the x labels, then gives the custom renderer its awake color. The bounds must be set
     * before the private setData, because it calls styleChart, which reads them.
     */
    fun setData(userDataSource: UserDataSource) {
        maxAwake = userDataSource.maxAwake
        minDeep = userDataSource.minDeep



        // A null list becomes an empty one, which later shows the placeholder curve.
        if (userDataSource.chartPoints == null) {
            userDataSource.chartPoints = mutableListOf()

        }
        // Example: points [2, 1, 3, 1] sort to [1, 1, 2, 3], giving maxAwake 3 and minDeep 1; both
        // bounds are replaced, even a nonzero one. With fewer than two points the bounds are left
        // as read.
        if (maxAwake == 0f || minDeep == 0f) {
            val allSleepStage: MutableList<Int> = java.util.ArrayList()
            for (stage: Int in userDataSource.chartPoints!!) {

                allSleepStage.add(stage)
            }
            Collections.sort(allSleepStage)
            if (allSleepStage.size > 1) {
                maxAwake = allSleepStage.last().toFloat()
                minDeep = allSleepStage.first().toFloat()
            }
        }

        setData(userDataSource.chartPoints)
        setXAis(userDataSource)
        val mRender = renderer
        if (mRender is MyLineChartRenderer) {
            mRender.awakeColors = intArrayOf(
                b0.a_2.b(context, R.color.status_awake)
            )
        }
    }

    /**
     * An empty list shows the placeholder and a null list changes nothing. Only lists longer than
     * three points produce entries; shorter ones still restyle the chart with no entries.
     */
    private fun setData(points: List<Int>?) {
        if (points != null && points.isEmpty()) {
            applyPlaceholderData()
            return
        }
        var mPoints = points
        /** Points are drawn in reverse order for right-to-left layouts */
        if (LocaleUtils.isRtl()) {
            mPoints = if (mPoints == null) {
                null
            } else if (mPoints.size <= 1) {
                mPoints.toList()
            } else {
                mPoints.toMutableList().apply { reverse() }
            }
        }

        if (mPoints != null) {
            val values: MutableList<Entry> = java.util.ArrayList()
            minLight = 0f
            // Example: [1, 2, 3, 2] becomes entries (0, 1), (1, 2), (2, 3) and (3, 2), with the
            // index as x.
            if (mPoints.size > 3) {

                for ((a, j: Int) in mPoints.withIndex()) {

                    values.add(Entry(a.toFloat(), j.toFloat()))
                }
            }

            styleChart()
            // Reuses the first existing data set by swapping in the new entries, then calls
            // set1.q0(), data.a() and n() in that order.
            if (data != null && (data as o5.h_2).c() > 0) {
                val set1 = (data as o5.h_2).b(0) as LineDataSet
                set1.o = values
                set1.q0()
                (data as o5.h_2).a()
                n()

            } else {

                // First load: builds a data set with the placeholder's gradient drawable and curve
                // mode, but with a v0 value of 2 and its color set through x.
                val set1: LineDataSet = LineDataSet(values, "")
                if (LocaleUtils.isRtl()) {
                    set1.d = YAxis.AxisDependency.RIGHT
                } else {
                    set1.d = YAxis.AxisDependency.LEFT
                }


                set1.k = false
                set1.j = false
                set1.u = false
                set1.v0(2f)
                set1.w0(3F)
                set1.x = b0.a_2.b(context, R.color.yellow_font_color)
                set1.y = null
                set1.B = true

                set1.y = resources.getDrawable(R.drawable.sleep_chart_graint_shape)
                set1.t = Color.rgb(244, 117, 117)
                set1.K = false

                set1.J = false

                /**贝塞尔曲线*/
                set1.C = LineDataSet.Mode.CUBIC_BEZIER


                val data = o5.h_2(set1)

                data.i(Color.WHITE)
                data.j(9f)
                data.h(false)

                // values is empty when the list had one to three points, so the chart data becomes
                // null in that case.
                this.setData(if (values.size == 0) null else data)
            }

        }
    }


}
