/*
 * Draws customText centred over the normal TextView output and, while it is non-empty, sizes the
 * view to that string alone; the paint takes the colour, size and typeface only once, at
 * construction.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
	AppCompatTextView(context, attrs, 0) {


	var customText = ""

	private var textPaint: TextPaint? = null
	private var fontMetrics: Paint.FontMetrics? = null

	init {
		textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
		textPaint?.color = currentTextColor
		textPaint?.textSize = textSize
		textPaint?.typeface = typeface
		fontMetrics = textPaint!!.fontMetrics
	}

	/**
	 * Baseline y is (height - top - bottom) / 2: height 40, top -30, bottom 8 give 31, so the
	 * glyph box spans 1 to 39, centred on 20.
	 */
	override fun onDraw(canvas: Canvas?) {
		super.onDraw(canvas)
		if (TextUtils.isEmpty(customText)) {
			return
		}

		// Centered horizontally and vertically within the measured bounds
		canvas?.drawText(
			customText,
			measuredWidth / 2 - textPaint!!.measureText(customText) / 2,
			(measuredHeight - fontMetrics!!.top - fontMetrics!!.bottom) / 2,
			textPaint!!
		)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		if (!TextUtils.isEmpty(customText)) {
			// Width becomes the string's single-line width and height the font's line spacing; the
			// measure specs passed in are not consulted here.
			setMeasuredDimension(
				Layout.getDesiredWidth(customText, textPaint).toInt(),
				textPaint!!.fontSpacing.toInt()
			)
		}
	}

	fun setTextByCustom(msg: String) {
		customText = msg
		requestLayout()
		invalidate()
	}
}
