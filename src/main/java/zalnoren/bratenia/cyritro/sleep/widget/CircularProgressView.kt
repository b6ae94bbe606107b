/*
 * Draws a white ring arc from the top, clockwise, sweeping in proportion to progress; the setter
 * clamps values to 0..100 and redraws.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled to progress of 100. */
class CircularProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val bounds = RectF()

    var progress = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // Each unit of progress is 3.6 degrees, so 25 gives a quarter and 100 the full ring; the
        // bounds are pulled in by half the stroke so the line is not cut at the view's edges.
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, paint)
    }
}
