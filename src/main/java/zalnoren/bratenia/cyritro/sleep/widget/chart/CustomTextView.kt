/*
 * Draws its own string with a separate paint, centred in the view, and sizes the view to that
 * string. setTextByCustom stores the string and requests layout and a redraw. onMeasure then sizes
 * the view to the string, and onDraw paints it. When the string is empty, both methods keep the
 * superclass result.
 */
package zalnoren.bratenia.cyritro.sleep.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs, 0
    ) {

    @JvmField
    var text = ""

    @JvmField
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        // The paint copies colour, size and typeface once, at construction, so later style changes
        // on the view don't reach it.
        color = currentTextColor
        textSize = this@CustomTextView.textSize
        typeface = this@CustomTextView.typeface
    }

    @JvmField
    val fontMetrics: Paint.FontMetrics = paint.fontMetrics

    // Draws the custom text centered horizontally and vertically in the view
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (TextUtils.isEmpty(text)) return
        // The baseline y is (height - top - bottom) / 2, which centres the glyph box vertically;
        // with height 100, top -40 and bottom 10 it is 65.
        canvas?.drawText(
            text,
            measuredWidth / 2 - paint.measureText(text) / 2,
            (measuredHeight - fontMetrics.top - fontMetrics.bottom) / 2,
            paint
        )
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (TextUtils.isEmpty(text)) return
        // The width is the string's desired width truncated to an int, and the height is one line
        // of font spacing; neither is checked against the measure specs.
        val width = Layout.getDesiredWidth(text, paint).toInt()
        val height = paint.fontSpacing.toInt()
        setMeasuredDimension(width, height)
    }

    fun setTextByCustom(text: String) {
        this.text = text
        // Layout is needed because the measured size depends on the string.
        requestLayout()
        invalidate()
    }
}
