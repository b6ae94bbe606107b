/*
 * An image view that draws, centred in the largest square that fits, a filled disc in the ring
 * colour, a black disc 4dp smaller in radius on top of it, and a bitmap inset by the dp_12
 * dimension from the outer edge. onSizeChanged stores the width and height that onDraw later
 * reads. The bitmap starts as a fixed drawable resource decoded in init; setData replaces it by
 * turning any drawable into a bitmap and asks for a redraw. The base class draws its own image
 * first, underneath these shapes.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.dp
import zalnoren.bratenia.cyritro.sleep.R

class CustomImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
    private val outPaint: Paint by lazy {
        Paint()
    }
    private val inPaint: Paint by lazy {
        Paint()
    }
    private val outRectF: RectF by lazy {
        RectF()
    }

    private val bitmapPaint: Paint by lazy {
        Paint()
    }

    private val inRectF: RectF by lazy {
        RectF()
    }
    private var width = 0
    private var height = 0
    private var bitmap: Bitmap? = null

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
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_icon_sound_leaves_rain)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Moves the origin to the view centre so every shape is laid out symmetrically; for
        // example, a 200x120 view gives r = 60, centred at (100, 60).
        canvas?.translate((width / 2).toFloat(), (height / 2).toFloat())
        val r = (width.coerceAtMost(height) / 2).toFloat()
        outRectF.set(-r, -r, r, r)
        // The inner disc is 4dp smaller in radius, which leaves a 4dp band of outPaint visible as
        // a ring.
        inRectF.set(
            -(r - context.dp(4f)), -(r - context.dp(4f)),
            (r - context.dp(4f)), (r - context.dp(4f))
        )

        canvas?.drawArc(outRectF, 0f, 360f, true, outPaint)
        canvas?.drawArc(inRectF, 0f, 360f, true, inPaint)
        try {
            bitmap?.let {
                val bit = RectF()
                // Half the bitmap's side is r minus dp_12; the null source rect scales the whole
                // bitmap into this square.
                val ex = r - context.resources.getDimension(R.dimen.dp_12)
                bit.set(-ex, -ex, ex, ex)
                canvas?.drawBitmap(
                    it,
                    null,
                    bit,
                    bitmapPaint
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The size is cached here for onDraw, which uses these fields rather than the view's
        // measured size.
        width = w
        height = h
    }

    fun setData(@DrawableRes icon: Int) {
        val drawable = ContextCompat.getDrawable(context, icon)
        // Rasterize the drawable at its intrinsic size
        bitmap = if (drawable == null) {
            null
        } else {
            val bitmapWidth = drawable.intrinsicWidth
            val bitmapHeight = drawable.intrinsicHeight
            // A BitmapDrawable hands over its own bitmap, with no copy made.
            if (drawable is BitmapDrawable) {
                if (bitmapWidth == drawable.intrinsicWidth && bitmapHeight == drawable.intrinsicHeight) {
                    drawable.bitmap
                } else {
                    Bitmap.createScaledBitmap(drawable.bitmap, bitmapWidth, bitmapHeight, true)
                }
            } else {
                // Any other drawable is drawn into a new ARGB_8888 bitmap at its intrinsic size;
                // its bounds are saved first and restored afterwards, so the drawable keeps its
                // original bounds.
                val bounds: Rect = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
                drawable.draw(Canvas(result))
                drawable.setBounds(left, top, right, bottom)
                result
            }
        }

        // Schedules onDraw so the new bitmap appears inside the ring.
        invalidate()
    }
}
