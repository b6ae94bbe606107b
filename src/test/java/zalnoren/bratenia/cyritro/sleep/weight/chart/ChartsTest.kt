/*
 * Draws the full statistics charts (MyBarChart, QualityBarChart and StatisticLineChart) into
 * bitmaps and checks the texts and colours that appear. Each chart test hosts its chart at 1080 by
 * 600 in a fresh activity, configures it, feeds it nights built by week(), and draws through
 * RecordingCanvas, which paints the bitmap and also keeps every drawn string. Pixel checks convert
 * data coordinates through the chart's left-axis transformer. The touch check sends a down/up
 * pair, then reads the highlight and the marker's text. The marker's CustomTextView is also
 * measured on its own.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.chart.ChartFormatter
import app.chart.IndexAxisFormatter
import app.chart.PercentValueFormatter
import app.chart.SleepMarkerView
import app.chart.StatisticLineRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import java.util.Calendar

/** The statistics charts drawn into a bitmap: bars, lines, axis labels, the touched entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartsTest {

    /** A canvas on a bitmap that also notes each text drawn on it. */
    private class RecordingCanvas(val bitmap: Bitmap) : Canvas(bitmap) {
        /**
         * Filled in drawing order; each text is still painted, so pixel checks on the same bitmap
         * are unaffected.
         */
        val texts = ArrayList<String>()

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts.add(text)
            super.drawText(text, x, y, paint)
        }
    }

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // A new activity per test keeps charts from earlier tests out of the content view.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Gives the view a parent, an exact 1080 by 600 measure and a layout, so it has its size
     * before drawing. Returns the same view so calls can be chained.
     */
    private fun <T : View> host(chart: T): T {
        val root = FrameLayout(activity)
        root.addView(chart, FrameLayout.LayoutParams(1080, 600))
        activity.setContentView(root)
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 1080, 600)
        return chart
    }

    private fun draw(view: View): RecordingCanvas {
        // The bitmap takes the view's laid-out size, so the view must be laid out first; with zero
        // width or height createBitmap throws.
        val canvas = RecordingCanvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        return canvas
    }

    private fun tap(view: View, x: Float, y: Float) {
        // A down and then an up 50 ms later at one point make a single tap at x, y.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun attrs() = Robolectric.buildAttributeSet().build()

    /** Seven nights from Sunday, each value in minutes. */
    private fun week(type: BarChartData.ChartType, vararg minutes: Long): ArrayList<BarChartData> {
        // Entry i lies i whole days of 86,400,000 ms after the fixed start day.
        val day = Calendar.getInstance().apply { set(2024, Calendar.JUNE, 2, 0, 0, 0) }
        return ArrayList(minutes.mapIndexed { i, value ->
            BarChartData().apply {
                dateTime = day.timeInMillis + i * 86_400_000L
                this.value = value
                chartType = type
                isHaveData = true
            }
        })
    }

    @Test
    fun weekOfSleepDrawsBarsWeekdaysDurationsAndTheTouchedNight() {
        val chart = host(MyBarChart(activity, attrs()))
        // A duration axis from 240 to 600 minutes; the week puts 300 at x 3 and 540 at x 7.
        chart.setupChart(ChartFormatter(BarChartData.ChartType.DURATION), 240f, 600f, false)
        chart.setChartData(week(BarChartData.ChartType.DURATION, 420, 450, 300, 510, 480, 390, 540))

        val first = draw(chart)
        for (day in listOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday)) {
            assertTrue(first.texts.contains(activity.getString(day)))
        }
        assertTrue(first.texts.contains("7.h"))

        // the shortest night is coloured apart from the others (mode 0 marks it)
        val shortest = chart.getTransformer(3f, 300f)
        val other = chart.getTransformer(1f, 420f)
        // Two pixels above the content bottom lies inside every bar whatever its height, so the
        // fill colour is sampled there.
        val bottom = chart.viewPortHandler.b.bottom - 2
        assertEquals(ContextCompat.getColor(activity, R.color.sun_4_bg), first.bitmap.getPixel(shortest, bottom.toInt()))
        assertEquals(ContextCompat.getColor(activity, R.color.sun_5_bg), first.bitmap.getPixel(other, bottom.toInt()))

        // A tap 20 px above the bottom lands inside the x 3 bar; the test then expects p() to be
        // true and the first highlight at x 3.
        tap(chart, shortest.toFloat(), bottom - 20)
        assertTrue(chart.p())
        assertEquals(3f, chart.U[0].a)
        // Drawing again renders the marker for the new highlight, and its score text is then
        // expected to carry the hour unit.
        draw(chart)
        val score = (chart.marker as SleepMarkerView).findViewById<AppCompatTextView>(R.id.tv_score)
        assertTrue(score.text.toString().contains(activity.getString(R.string.time_hour)))
    }

    @Test
    fun markerDateTextTakesTheWidthOfALongerText() {
        // Unspecified measure specs let the width follow the text alone, so a date plus weekday
        // must measure wider than the date alone.
        val text = CustomTextView(activity, attrs())
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        text.setTextByCustom("Jun 2")
        text.measure(unspecified, unspecified)
        text.layout(0, 0, text.measuredWidth, text.measuredHeight)
        val narrow = text.measuredWidth
        text.setTextByCustom("Jun 2, Sunday")
        text.measure(unspecified, unspecified)
        assertTrue(text.measuredWidth > narrow)
    }

    /**
     * Returns only the pixel x of the data point x, y, converted through the left-axis
     * transformer; y takes part only in the conversion.
     */
    private fun MyBarChart.getTransformer(x: Float, y: Float): Int {
        val point = floatArrayOf(x, y)
        a(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).f(point)
        return point[0].toInt()
    }

    @Test
    fun qualityChartShowsNothingWithoutDataThenPercentLabels() {
        val chart = host(QualityBarChart(activity, attrs()))
        // Before styleChart and data are given, no text at all is drawn.
        assertTrue(draw(chart).texts.isEmpty())

        chart.styleChart(PercentValueFormatter(), -30f, 30f)
        // After styling and seven values, the drawn texts are expected to include the avg label
        // and Saturday.
        chart.setValues(mutableListOf<Number>(0.1, -0.2, 0.05, 0.0, 0.15, -0.1, 0.2))
        val texts = draw(chart).texts
        assertTrue(texts.contains(activity.getString(R.string.avg)))
        assertTrue(texts.contains(activity.getString(R.string.saturday)))
    }

    @Test
    fun compactBedtimeLineDrawsItsPointsWithAHoleInTheHoleColour() {
        val chart = host(StatisticLineChart(activity, attrs()))
        // The point is found by value 1410 along x and row 2 along y, so this chart lays values
        // out horizontally. White is expected at the point's centre, its hole.
        chart.configure(IndexAxisFormatter(false), 1200f, 1600f, false, true, 7)
        chart.setBarChartData(week(BarChartData.ChartType.BEDORWAKE, 1380, 1410, 1400, 1390, 1385, 1395, 1380), false, 7)
        val bitmap = draw(chart).bitmap
        val point = floatArrayOf(1410f, 2f)
        chart.a(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).f(point)
        assertEquals(android.graphics.Color.WHITE, bitmap.getPixel(point[0].toInt(), point[1].toInt()))
    }

    @Test
    fun bedtimeLineSpansTheWeekAndAnEmptyWeekDrawsNoPoints() {
        val chart = host(StatisticLineChart(activity, attrs()))
        chart.configure(IndexAxisFormatter(false), 1200f, 1600f, true, false, 7)
        // 90 gets 1440 added: 90 + 1440 = 1530 becomes the maximum, and 1380 the minimum.
        val week = week(BarChartData.ChartType.BEDORWAKE, 1380, 1410, 90, 1400, 1390, 1385, 1395)
        week.forEach { it.sleepGoals = 480 }
        chart.setBarChartData(week, false, 7)

        // 01:30 belongs to the next day; the axis is padded by a ninth of the latest bedtime
        assertEquals(1530, chart.maxValue)
        assertEquals(1380, chart.minValue)
        // 1530 / 9 = 170: the x axis starts at 1380 - 170 = 1210 and ends at 1530 + 30 + 170 =
        // 1730.
        assertEquals(1380f - 170f, chart.xAxis.H)
        assertEquals(1530f + 30f + 170f, chart.xAxis.G)
        assertEquals(1, chart.xAxis.z.size)
        val renderer = chart.L as StatisticLineRenderer
        assertEquals(1380f, renderer.highlights!![0].startValue)
        assertTrue(draw(chart).texts.contains(activity.getString(R.string.sunday)))

        val empty = host(StatisticLineChart(activity, attrs()))
        empty.configure(IndexAxisFormatter(false), 1200f, 1600f, true, false, 7)
        // An empty week is expected to leave 0 from e0() on the first data set, keep
        // drawingDisabled false, and still draw.
        empty.setBarChartData(emptyList(), false, 7)
        assertEquals(0, empty.data.b(0).e0())
        assertFalse((empty.L as StatisticLineRenderer).drawingDisabled)
        assertNotNull(draw(empty))
    }
}
