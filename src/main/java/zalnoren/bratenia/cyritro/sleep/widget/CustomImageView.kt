/*
 * Draws a circular badge: a filled outer circle in the ring color, a black inner disc inset from
 * it, and a bitmap scaled into a square inside both. onSizeChanged records the view size, and
 * onDraw uses it to center the canvas and size every shape. The bitmap starts as a decoded
 * drawable resource. setData replaces it with another drawable and invalidates to trigger a
 * redraw.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import ai.dpToPx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import androidx.core.graphics.drawable.toBitmap

import kotlin.math.min

import zalnoren.bratenia.cyritro.sleep.R

class CustomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val outPaint by lazy { Paint() }
    private val inPaint by lazy { Paint() }
    private val outRectF by lazy { RectF() }
    private val bitmapPaint by lazy { Paint() }
    private val inRectF by lazy { RectF() }
    private var bitmap: Bitmap? = null
    /**
     * Set in onSizeChanged, but public, so outside writes also move the center and change the size
     * of what onDraw draws.
     */
    var viewWidth = 0
    var viewHeight = 0

    init {
        inPaint.color = Color.BLACK
        inPaint.style = Paint.Style.FILL
        inPaint.isAntiAlias = true

        outPaint.color = ContextCompat.getColor(context, R.color.ring_default_color)
        outPaint.style = Paint.Style.FILL
        outPaint.isAntiAlias = true

        bitmapPaint.color = Color.WHITE
        bitmapPaint.style = Paint.Style.FILL
        bitmapPaint.isFilterBitmap = true

        bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.ic_icon_sound_leaves_rain
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Moves the origin to the view center so every rect below is symmetric around 0,0; integer
        // halving centers a 201px width at 100.
        canvas?.translate((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())

        // Using the shorter side keeps the circles inside the view: a 200x120 view gives r = 60.
        val r = min(viewWidth, viewHeight) / 2
        val roundRadius = r.toFloat()

        outRectF.set(-roundRadius, -roundRadius, roundRadius, roundRadius)

        // Inner circle leaves a 4dp ring of the outer color
        val insideRadius = roundRadius - context.dpToPx(4f)

        inRectF.set(-insideRadius, -insideRadius, insideRadius, insideRadius)

        // A full 360 sweep with the center included draws a solid disc; the outer disc goes first
        // so the black disc covers all but the ring.
        canvas?.drawArc(outRectF, 0f, 360f, true, outPaint)

        canvas?.drawArc(inRectF, 0f, 360f, true, inPaint)

        try {
            bitmap?.let {
                val rectF = RectF()
                // The square's half-side is the radius minus a dimension resource in pixels,
                // keeping the image inside the inner disc whenever that dimension is larger than
                // the ring width.
                val size = r - context.resources.getDimension(R.dimen.dp_12)
                rectF.set(-size, -size, size, size)
                canvas?.drawBitmap(it, null, rectF, bitmapPaint)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    fun setData(resId: Int) {
        try {
            ContextCompat.getDrawable(context, resId).let {
                // A null drawable clears the bitmap, and onDraw then skips the image; an exception
                // from the lookup is ignored and keeps the old bitmap.
                bitmap = it?.toBitmap()
                invalidate()
            }
        } catch (e: Exception) {

        }
    }

}
