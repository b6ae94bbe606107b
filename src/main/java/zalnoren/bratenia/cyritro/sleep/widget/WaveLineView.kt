package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The in-session screen's sound wave: a line over the latest microphone levels, newest on the
 * right. Once [outAlpha] is set (the screen darkens) the line is drawn faint.
 */
class WaveLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var outAlpha = false
        set(value) {
            field = value
            paint.alpha = if (value) 80 else 255
            invalidate()
        }

    private val levels = ArrayDeque<Float>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF6C63FF.toInt()
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    /** The levels shown, oldest first. */
    val shownLevels: List<Float> get() = levels.toList()

    fun addLevel(level: Float) {
        levels.addLast(level)
        while (levels.size > MAX_POINTS) levels.removeFirst()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (levels.size < 2) return
        val step = width.toFloat() / (MAX_POINTS - 1)
        val mid = height / 2f
        var x = width - step * (levels.size - 1)
        var previous: Float? = null
        for (level in levels) {
            val y = mid - (level.coerceIn(0f, 120f) / 120f) * mid
            previous?.let { canvas.drawLine(x - step, it, x, y, paint) }
            previous = y
            x += step
        }
    }

    companion object {
        private const val MAX_POINTS = 60
    }
}
