/*
 * Provides a chart marker that inflates a fixed layout into itself, sizes it to its content and
 * draws itself onto the chart canvas at a translated position. The chart is held only through a
 * weak reference set by setChartView, so chartView turns null once the chart is collected. a(e,
 * highlight) re-measures and, for a MyBarChart, may store two highlight values in highlightPos;
 * b(canvas, posX, posY) reads that array, so it relies on a having run for the current selection.
 * Subclasses change placement by overriding getOffset.
 */
package app.chart

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.alarm.SleepUtils
import strings.StringDecoder
import com.github.mikephil.charting.data.Entry
import java.lang.ref.WeakReference
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.weight.chart.MyBarChart
import zalnoren.bratenia.cyritro.sleep.weight.chart.StatisticLineChart

open class ChartMarkerView(context: Context?) : RelativeLayout(context), IMarker {
    /**
     * Returned by getOffset and offsetRight; setOffset replaces the whole object rather than
     * changing its parts.
     */
    var offsetValue = MPPointF()
    /**
     * Refilled from the current offset on each b(...) call; the horizontal translation reads its b
     * component.
     */
    val drawOffset = MPPointF()
    /**
     * In b(...), a second value of 0 counts as unset and is replaced by posY, which is then kept
     * for later draws.
     */
    var highlightPos = floatArrayOf(0f, 0.0f)
    var chartViewRef: WeakReference<Chart<*>>? = null


    init {
        setupLayoutResource(R.layout.custom_marker_view)
    }

    /**
     * Measuring with UNSPECIFIED specs lets the inflated content take its natural size, and laying
     * it out at the origin gives it real bounds before anything is drawn.
     */
    private fun setupLayoutResource(layoutResource: Int) {
        val inflated = LayoutInflater.from(context).inflate(layoutResource, this)
        inflated.layoutParams =
            RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        inflated.measure(
            MeasureSpec.makeMeasureSpec(
                0,
                MeasureSpec.UNSPECIFIED
            ),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        inflated.layout(0, 0, inflated.measuredWidth, inflated.measuredHeight)
    }

    override fun a(e: Entry, highlight: Highlight) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Measures again on every highlight because the text may have changed; width and height
        // used later in b(...) and in subclass offsets come from this pass.
        measure(
            MeasureSpec.makeMeasureSpec(
                0,
                MeasureSpec.UNSPECIFIED
            ), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
        chartView?.let {
            if (it is MyBarChart) {
                // The axis checked follows the layout direction: the right axis under
                // right-to-left, the left one otherwise. highlightPos is overwritten only when
                // that axis has its L flag set, so otherwise the previous values stay.
                if (if (SleepUtils.isRtl()) it.axisRight.L else it.axisLeft.L) {
                    highlightPos = floatArrayOf(highlight.i, highlight.d)
                }
            }
        }


    }

    /**
     * By default the marker's top is placed at posY plus the offset's c component, so posY 200 and
     * c -40 draw it at 160.
     */
    final override fun b(canvas: Canvas, posX: Float, posY: Float) {
        var offset = getOffset()
        this.drawOffset.b = offset.b
        this.drawOffset.c = offset.c
        val chartView = this.chartView
        var chartViewYOffset = posY + drawOffset.c
        if (chartView is MyBarChart) {
            val leftAxis = chartView.axisLeft
            val axisRight = chartView.axisRight
            if (if (SleepUtils.isRtl()) axisRight.L else leftAxis.L) {
                if (this.highlightPos[1] == 0.0f) {
                    this.highlightPos[1] = posY
                }
                offset = getOffset()
                this.drawOffset.b = offset.b
                this.drawOffset.c = offset.c
                // In this bar-chart case the offset's c is ignored and the marker sits an eighth
                // of its own height below the stored value: 300 with height 80 gives 310.
                chartViewYOffset = this.highlightPos[1] + (height / 8.0f)

            }
        }
        if (chartView is StatisticLineChart) {
            // Line charts get a further 15-pixel upward shift.
            chartViewYOffset -= 15f
        }
        // Saving and restoring keeps the translation from affecting whatever the chart draws
        // afterwards.
        val saveId = canvas.save()
        canvas.translate(posX + this.drawOffset.b, chartViewYOffset)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    val offsetRight: MPPointF
        get() = this.offsetValue

    /**
     * Null when no chart was set or the chart has already been collected.
     */
    open val chartView: Chart<*>?
        get() {
            val weakReference = this.chartViewRef
            return weakReference?.get()
        }

    open fun getOffset(): MPPointF {
        return this.offsetValue
    }

    fun setChartView(chartView: Chart<*>) {
        this.chartViewRef = WeakReference(chartView)
    }

    fun setOffset(offset: MPPointF) {
        this.offsetValue = offset
    }

}
