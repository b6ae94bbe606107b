/*
 * Sets the given typeface on the paint for both measuring and drawing, so measured width matches
 * drawn text. A null typeface is passed through unchanged.
 */
package zalnoren.bratenia.cyritro.sleep.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val typeface: Typeface?) :
    TypefaceSpan("") {

    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }

}
