/*
 * Draws sleep stages on top of an axis chart, inside the content area the base chart lays out.
 * setSleepSegments merges adjacent same-stage segments, stores them and calls invalidate. That
 * leads to onDraw, which draws the base chart first and then passes the viewport's content
 * rectangle and the stored segments to SleepStagePainter. calculateOffsets sets the padding that
 * defines that rectangle, from axis widths, x-label size and the extra offsets, and then rebuilds
 * the matrices. Each of the three methods catches any exception, prints it and reports it through
 * ErrorLogger instead of throwing.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import chartbase.AxisChartView
import chartutils.ObserveStateCollector3
import com.github.mikephil.charting.components.XAxis
import sleepdata.SleepSegment
import sleepdraw.SleepStagePainter
import util.ErrorLogger
import kotlin.math.max

class SleepStageChart(context: Context, attrs: AttributeSet?) :
    AxisChartView(context, attrs, 0) {
    /**
     * Holds the merged list and starts empty; onDraw paints no stages while it is empty.
     */
    private var sleepSegments: List<SleepSegment> = emptyList()

    /**
     * Filled by calculateBaseOffsets on each call and reused rather than allocated per layout
     * pass.
     */
    private val contentRect = RectF()

    /**
     * Returns the merged list, not the list that was passed to setSleepSegments.
     */
    fun getSleepSegments(): List<SleepSegment> = sleepSegments

    override fun calculateOffsets() {
        try {
            calculateBaseOffsets(contentRect)
            // Each side starts at its base offset and then grows. For example, a base left of 10
            // with a left axis width of 80 becomes 10 + 50 = 60 before extraLeftOffset is added.
            var left = contentRect.left + 0f
            var top = contentRect.top + 0f
            var right = contentRect.right + 0f
            var bottom = contentRect.bottom + 0f
            if (mAxisLeft.r()) {
                // The left axis never takes more than 50px
                val leftwidth = mAxisLeft.q(leftAxisParams.e)
                // A width of 72 adds 50, while a width of 30 adds 30.
                left += if (leftwidth > 50) 50f else leftwidth
            }
            if (mAxisRight.r())
                right += mAxisRight.q(rightAxisParams.e)

            val xAxis = mXAxis
            if (xAxis.a && xAxis.v) {
                // This one sum is added to each side that shows x labels.
                val xlabelwidth = xAxis.K + xAxis.c

                if (xAxis.M === XAxis.XAxisPosition.BOTTOM) {
                    bottom += xlabelwidth
                } else if (xAxis.M === XAxis.XAxisPosition.TOP) {
                    top += xlabelwidth
                } else if (xAxis.M === XAxis.XAxisPosition.BOTH_SIDED) {
                    bottom += xlabelwidth
                    top += xlabelwidth
                }
            }

            top += extraTopOffset
            right += extraRightOffset
            bottom += extraBottomOffset
            left += extraLeftOffset

            val minOffset = ObserveStateCollector3.convertDpToPixel(min)

            // Each side is raised to at least minOffset converted to pixels, so a side of 4px with
            // a 10px minimum becomes 10px.
            viewPortOffsets.setOffsets(max(minOffset, left), max(minOffset, top), max(minOffset, right), max(minOffset, bottom))

            if (debugLogging) {
                Log.i(
                    androidx.appcompat.property.d.b("HlAsbh5yCWkWQz1hBXQ=", "a8LOyzfL"),
                    androidx.appcompat.property.d.b("PGYLcx90KmUUdG8g", "qu46kA85") + left
                            + androidx.appcompat.property.d.b("fyACZhxzA3QmbyU6IA==", "r50jfSxP") + top
                            + androidx.appcompat.property.d.b("bSBaZlVzCHQnaQNoDDog", "ph8Vjiud") + right
                            + androidx.appcompat.property.d.b("fyACZhxzA3QwbyF0GG1pIA==", "aDgIrMbO") + bottom
                )
                Log.i(
                    androidx.appcompat.property.d.b("HVAMbg5yWGkqQxJhNXQ=", "x2PMj7Vp"),
                    androidx.appcompat.property.d.b("Mm86dCZuMDog", "UlqTCDKT") + viewPortOffsets.contentRect
                )
            }

            // The matrices are rebuilt only after the new offsets are set, so drawing maps values
            // into the new content rectangle.
            prepareOffsetMatrix()
            prepareValueMatrix()

        } catch (e: Exception) {
            // If an exception is thrown before setOffsets runs, the offsets and matrices from the
            // previous pass stay in place.
            e.printStackTrace()
            ErrorLogger.report(
                ErrorLogger,
                context,
                androidx.appcompat.property.d.b(
                    "AGwIZQpTEmEVZRZoFnInIAZhI2NEbDZ0KU8oZgJlA3NzZR9yFXI6",
                    "LNqwSde2"
                ) + e.printStackTrace()
            )
        }

    }


    override fun onDraw(canvas: Canvas) {
        try {
            // The base chart is drawn first so the stages are painted over it.
            super.onDraw(canvas)
            if (sleepSegments.isNotEmpty())
                // Painting is limited to the content rectangle that calculateOffsets sized.
                SleepStagePainter.drawStages(context, canvas, viewPortHandler.contentRect, sleepSegments)
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.report(
                ErrorLogger,
                context,
                androidx.appcompat.property.d.b(
                    "G2wjZSBTQGEpZTloJnIgICVuIXIPd1VlOHI4cjo=",
                    "P3HFP4yo"
                ) + e.printStackTrace()
            )

        }

    }

    /**
     * Only neighbours are merged, and input order is kept. For example, [light 10, light 20, deep
     * 5, light 15] becomes [light 30, deep 5, light 15]. A merged segment keeps the startTime of
     * the first segment in its run.
     */
    fun setSleepSegments(list: List<SleepSegment>) {
        try {
            // Consecutive segments of the same stage are merged into one
            val mergedSegments = mutableListOf<SleepSegment>()
            for (segment in list) {
                if (mergedSegments.isEmpty() || mergedSegments.last().stage != segment.stage) {
                    mergedSegments.add(segment)
                } else {
                    // The last entry is replaced with a new SleepSegment whose duration is the
                    // sum, instead of being changed in place.
                    val last = mergedSegments.removeAt(mergedSegments.lastIndex)
                    mergedSegments.add(
                        SleepSegment(
                            last.stage,
                            last.duration + segment.duration,
                            last.startTime
                        )
                    )
                }
            }
            sleepSegments = mergedSegments
            invalidate()
        } catch (e: Exception) {
            // sleepSegments is assigned only after the loop finishes, so a failure leaves the
            // previous list shown.
            e.printStackTrace()
            ErrorLogger.report(
                ErrorLogger,
                context,
                androidx.appcompat.property.d.b(
                    "EmxQZUNTGWESZSdoGXJCICVlR1MAZS9wNGVUbSFuLnNhZUdyXHI6",
                    "nKYGg3DZ"
                ) + e.printStackTrace()
            )
        }

    }
}
