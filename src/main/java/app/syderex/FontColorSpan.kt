package app.syderex

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Draws its text in the given typeface and colour, and at textSize when that is set (in pixels). */
class FontColorSpan(private val typeface: Typeface, private val color: Int) : MetricAffectingSpan() {

    var textSize = 0f

    override fun updateDrawState(paint: TextPaint) {
        apply(paint)
        paint.color = color
    }

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        paint.typeface = typeface
        if (textSize > 0f) paint.textSize = textSize
    }
}
