package app.text

import android.text.TextPaint

object TextSizeFitter {
    /** The largest size from [startSize] down to [minSize] at which [text] fits [maxWidth] on [maxLines] lines. */
    fun fitTextSize(
        paint: TextPaint, startSize: Float, text: String, maxWidth: Int, maxHeight: Int,
        minSize: Float, maxLines: Int, singleLine: Boolean
    ): Float {
        if (maxWidth <= 0 || maxWidth == Int.MAX_VALUE) return startSize
        val lines = if (singleLine || maxLines <= 0) 1 else maxLines
        val measure = TextPaint(paint)
        var size = startSize
        while (size > minSize) {
            measure.textSize = size
            if (measure.measureText(text) <= maxWidth.toFloat() * lines) break
            size -= 1f
        }
        return maxOf(size, minSize)
    }
}
