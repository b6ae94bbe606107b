/*
 * Checks the formatters and renderers that the statistics charts are built from. The formatter
 * tests call b(value) directly and compare the result with the app's string resources and
 * SleepUtils formatting, so expectations follow the running locale. The rounded-bar test draws a
 * hosted MyBarChart before and after applyBarRadius and compares the pixel just inside one bar's
 * top-left corner. The segment-label test builds a viewport, an XAxis and a transformer by hand,
 * then records the texts SegmentXAxisRenderer draws, in order.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import app.alarm.SleepUtils
import app.chart.BarEntry2
import app.chart.ChartFormatter
import app.chart.DurationFormatter
import app.chart.PercentValueFormatter
import app.chart.RoundedBarRenderer
import app.chart.SegmentXAxisRenderer
import app.chart.WeekdayFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/** The rules the charts rest on: label formatters, rounded bars, segment labels. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartRulesTest {

    /**
     * A set-up activity per test instance supplies string resources and a window for hosted
     * charts.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun percentLabelsShowTheAverageAndSignedChanges() {
        val formatter = PercentValueFormatter()
        // Zero reads as the average label; 12 gets an explicit plus before the number, and -5
        // keeps the sign that formatNumber gives.
        assertEquals(activity.getString(R.string.avg), formatter.b(0f))
        assertEquals("+" + SleepUtils.formatNumber(12) + "%", formatter.b(12f))
        assertEquals(SleepUtils.formatNumber(-5) + "%", formatter.b(-5f))
    }

    @Test
    fun axisFormattersPickWeekdaysAndCustomLabels() {
        val chart = MyBarChart(activity, Robolectric.buildAttributeSet().build())
        // In weekday mode 3 reads as Tuesday. In the other mode 2.6 rounds to 3: it reads as "3",
        // and once custom labels are set it picks index 3, "d".
        assertEquals(activity.getString(R.string.tuesday), WeekdayFormatter(chart, false).b(3f))
        val month = WeekdayFormatter(chart, true)
        assertEquals("3", month.b(2.6f))
        month.customLabels = arrayListOf("a", "b", "c", "d")
        assertEquals("d", month.b(2.6f))

        // With blank set, even 1380 minutes gives an empty label.
        val duration = DurationFormatter(activity)
        duration.blank = true
        assertEquals("", duration.b(1380f))

        // only the first label a duration formatter gives is left empty
        val hours = ChartFormatter(BarChartData.ChartType.DURATION)
        // The same 300 minutes reads as 5 plus the hour unit only on the second call.
        assertEquals("", hours.b(300f))
        assertEquals("5" + activity.getString(R.string.time_hour), hours.b(300f))
    }

    @Test
    fun durationLabelsUnderAnHourRoundUpToFiveMinutesOnlyBetweenSteps() {
        val minutes = ChartFormatter(BarChartData.ChartType.DURATION)
        // Clearing firstCall skips the empty first label. 30, a multiple of five, stays as it is,
        // while 32 rounds up to 35.
        minutes.firstCall = false
        assertEquals("30" + activity.getString(R.string.min), minutes.b(30f))
        assertEquals("35" + activity.getString(R.string.min), minutes.b(32f))
    }

    @Test
    fun durationLabelsAtTheEndsSplitTheEntryIntoHourAndMinute() {
        val duration = DurationFormatter(activity)
        // b(1f) reads the second entry: 1395 = 23 * 60 + 15, shown as 23:15 through SleepUtils'
        // digit and date formatting.
        duration.entries = arrayListOf(BarEntry2(1380), BarEntry2(1395))
        assertEquals(SleepUtils.reformatDate(SleepUtils.formatDigitsEnglish(23) + ":15"), duration.b(1f))
    }

    @Test
    fun roundedBarsLoseTheirSquareCorners() {
        // The chart sits in a 700 by 400 frame, so it is attached, measured and laid out before
        // drawing.
        val chart = MyBarChart(activity, Robolectric.buildAttributeSet().build())
        val root = FrameLayout(activity)
        root.addView(chart, FrameLayout.LayoutParams(700, 400))
        activity.setContentView(root)
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 700, 400)
        chart.anim = false
        chart.setupChart(ChartFormatter(BarChartData.ChartType.DURATION), 240f, 600f, false)
        // Seven 480-minute nights on a 240 to 600 axis put every bar's top at 480.
        val nights = (0 until 7).map { BarChartData().apply { value = 480; chartType = BarChartData.ChartType.DURATION } }
        chart.setChartData(nights)

        fun topLeftCorner(): Int {
            val bitmap = Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)
            chart.draw(Canvas(bitmap))
            // The test takes x 3.75 at height 480 as the fourth bar's top-left corner and samples
            // one pixel right and down from it.
            val corner = floatArrayOf(4f - 0.25f, 480f)
            chart.a(YAxis.AxisDependency.LEFT).f(corner)
            return bitmap.getPixel(corner[0].toInt() + 1, corner[1].toInt() + 1)
        }
        val barColour = topLeftCorner()
        // After applyBarRadius the renderer reports rounded, and the corner pixel must differ from
        // the square-cornered fill read before.
        chart.applyBarRadius()
        assertEquals(true, (chart.L as RoundedBarRenderer).rounded)
        assertNotEquals(barColour, topLeftCorner())
    }

    @Test
    fun segmentLabelsComeFromTheEntriesThenFromTheFormatter() {
        val handler = ViewPortHandler()
        // A 300 by 100 chart with 10 px insets on every side leaves a 280 by 80 content area for
        // the 0 to 4 x range.
        handler.setChartDimens(300f, 100f)
        handler.restrainViewPort(10f, 10f, 10f, 10f)
        val xAxis = XAxis()
        xAxis.l = floatArrayOf(1f, 2f, 3f)
        xAxis.n = 3
        // The fallback formatter prefixes "L", so its labels can be told apart from labels built
        // from entries.
        xAxis.m(object : ValueFormatter() {
            override fun b(value: Float): String = "L" + value.toInt()
        })
        val transformer = Transformer(handler)
        transformer.prepare(0f, 4f, 0f, 1f, false)
        val renderer = SegmentXAxisRenderer(handler, xAxis, transformer)
        // The first two labels come from these two entries: 7 is formatted into the first, and -1
        // yields an empty label. The third position has no entry and falls back to the formatter's
        // "L3".
        renderer.entries = arrayListOf(7, -1)
        val drawn = ArrayList<String>()
        // Records texts instead of painting them, so the labels can be compared in drawing order.
        val canvas = object : Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn.add(text)
            }
        }
        renderer.f(canvas, 90f, MPPointF(0.5f, 0f))
        assertEquals(listOf(String.format(locale.LocaleHolder.locale, strings.StringDecoder.decode("", ""), 7), "", "L3"), drawn)
    }
}
