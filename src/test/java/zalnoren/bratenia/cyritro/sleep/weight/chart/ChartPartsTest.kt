/*
 * Checks the chart building blocks under Robolectric with native graphics, so drawing into a
 * bitmap yields real pixels. ColorBarDataSet, IndexAxisFormatter and YAxisRenderer are called
 * directly and their results asserted. The bar test and the wedge test each host a view in a fresh
 * activity, measure and lay it out at a fixed size, and draw it into a bitmap to read colours at
 * known points. The bar test converts data coordinates to pixels through the chart's left-axis
 * transformer, then sends a down/up pair at one bar to check which entry the chart reports as
 * touched.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.chart.ColorBarDataSet
import app.chart.IndexAxisFormatter
import app.chart.InvertedBarHighlighter
import app.chart.YAxisRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.audio.Stages
import zalnoren.bratenia.cyritro.sleep.weight.SleepStageCircleView

/** The chart parts' rules: bar colours and the touched bar, index labels, the duration axis steps, the stage wedge. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartPartsTest {

    @Test
    fun longestAndShortestBarsTakeTheirOwnColours() {
        // With values 5, 9, 2 and 0 and three colours, the test expects the third colour at index
        // 1 (the 9) and the second at index 2 (the 2). Index 0 gets the first colour; index 3, the
        // zero, is not asserted.
        val entries = arrayListOf(BarEntry(1f, 5f), BarEntry(2f, 9f), BarEntry(3f, 2f), BarEntry(4f, 0f))
        val marked = ColorBarDataSet(0, entries)
        marked.a = arrayListOf(10, 20, 30)
        assertEquals(30, marked.G(1))
        assertEquals(20, marked.G(2))
        assertEquals(10, marked.G(0))

        // With only two colours on the same entries, index 1 (the longest) takes the second colour
        // and index 2 (the shortest) falls back to the first.
        val single = ColorBarDataSet(1, entries)
        single.a = arrayListOf(10, 20)
        assertEquals(20, single.G(1))
        assertEquals(10, single.G(2))
        // Two equal values with extraCount set to 2: the test still expects the second of the two
        // colours at index 0.
        val flat = ColorBarDataSet(1, arrayListOf(BarEntry(1f, 4f), BarEntry(2f, 4f)))
        flat.a = arrayListOf(10, 20)
        flat.extraCount = 2
        assertEquals(20, flat.G(0))
    }

    @Test
    fun aWeekOfBarsIsColouredByLengthAndATapSelectsTheNight() {
        // A set-up activity gives the chart a window and context for measuring, drawing and touch
        // dispatch.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = BarChart(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(chart)
        // An exact 700 by 400 measure and layout size the chart before it is drawn, so pixel
        // lookups land inside the bitmap.
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 700, 400)
        chart.M = InvertedBarHighlighter(chart)
        chart.axisLeft.j(0f)
        // Minutes per night at x 1 to 7: 300 at x 3 is the shortest and 540 at x 7 the longest.
        val nights = arrayListOf(420f, 450f, 300f, 510f, 480f, 390f, 540f)
            .mapIndexed { i, minutes -> BarEntry(i + 1f, minutes) }
        val set = ColorBarDataSet(0, ArrayList(nights))
        // The assertions below expect blue for ordinary bars, red for the shortest and green for
        // the longest.
        set.a = arrayListOf(Color.BLUE, Color.RED, Color.GREEN)
        chart.data = BarData(arrayListOf<IBarDataSet>(set))

        // Converts a data point to screen pixels in place through the left-axis transformer, so it
        // gives meaningful pixels only after the chart is laid out and its data is set.
        fun pixelOf(x: Float, y: Float): FloatArray {
            val point = floatArrayOf(x, y)
            chart.a(YAxis.AxisDependency.LEFT).f(point)
            return point
        }
        val bitmap = Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        // Each probe sits half-way up its bar, so it reads the bar's fill: 150 of 300, 270 of 540
        // and 210 of 420.
        val shortest = pixelOf(3f, 150f)
        val longest = pixelOf(7f, 270f)
        val other = pixelOf(1f, 210f)
        assertEquals(Color.RED, bitmap.getPixel(shortest[0].toInt(), shortest[1].toInt()))
        assertEquals(Color.GREEN, bitmap.getPixel(longest[0].toInt(), longest[1].toInt()))
        assertEquals(Color.BLUE, bitmap.getPixel(other[0].toInt(), other[1].toInt()))

        // A down and an up 50 ms apart at the shortest bar's pixel make one tap. The chart is then
        // expected to hold the 300-minute night at x 3 as its first touched entry.
        val time = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shortest[0], shortest[1], 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, shortest[0], shortest[1], 0))
        assertEquals(3f, chart.U[0].a)
        assertEquals(300f, chart.U[0].b)
    }

    @Test
    fun indexLabelsShowEveryFifthDayCountingDown() {
        // In the counting-down mode, after fillIndexes(10) position 0 reads 10 and position 5
        // reads 5. Position 3 gets an empty label, so only every fifth position is labelled.
        val index = IndexAxisFormatter(true)
        index.fillIndexes(10)
        assertEquals("10", index.b(0f))
        assertEquals("5", index.b(5f))
        assertEquals("", index.b(3f))
    }

    @Test
    fun durationAxisStepsHalfwayAfterAHiddenFirstLabel() {
        // Five labels are asked for, so b(240, 600) spaces them evenly: (600 - 240) / 4 = 90 per
        // step.
        val axis = YAxis(YAxis.AxisDependency.LEFT)
        axis.l(5)
        axis.s = true
        val handler = ViewPortHandler()
        val renderer = YAxisRenderer(handler, axis, Transformer(handler))
        renderer.b(240f, 600f)
        assertArrayEquals(floatArrayOf(240f, 330f, 420f, 510f, 600f), axis.l.copyOf(axis.n), 0f)
        // With the first label hidden, 240 stays but the rest move back half a step: 240 + 45 =
        // 285, then 375, 465 and 555, so the top label falls short of 600.
        renderer.firstLabelHidden = true
        renderer.b(240f, 600f)
        assertArrayEquals(floatArrayOf(240f, 285f, 375f, 465f, 555f), axis.l.copyOf(axis.n), 0f)
    }

    @Test
    fun stageWedgeGrowsToItsShareInTheStageColour() {
        // A 200 by 200 view puts the circle's centre at 100, 100.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SleepStageCircleView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)

        // Ending the animator jumps the wedge to its final sweep at once: a quarter share gives
        // 0.25 * 360 = 90 degrees.
        view.showStage(0.25f, Stages.DEEP)
        view.animator.end()
        assertEquals(90f, view.sweepAngle, 0.01f)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Only the upper-right sample is expected in the stage colour; the lower-left sample shows
        // the track colour.
        assertEquals(ContextCompat.getColor(activity, R.color.bule_home_start_icon), bitmap.getPixel(150, 50))
        assertEquals(ContextCompat.getColor(activity, R.color.dark_2c2c2e), bitmap.getPixel(50, 150))

        // NaN is expected to give a fraction of 0.01, and 1.5 a fraction of 0.
        view.showStage(Float.NaN, Stages.AWAKE)
        assertEquals(0.01, view.fraction, 1e-6)
        view.showStage(1.5f, Stages.REM)
        assertEquals(0.0, view.fraction, 0.0)
    }
}
