/*
 * Clips a ConstraintLayout, including its background and children, to a rounded rectangle. Radii
 * come from XML attributes at construction and are packed into an eight-value array by
 * updateRadii. draw and drawChild build the clip path from that array. When halfRoundCorner is
 * set, onLayout replaces the radii with half the height to make a pill shape.
 */
package zalnoren.bratenia.cyritro.sleep.widget.roundview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import zalnoren.bratenia.cyritro.R

class DJRoundClipConstraintLayout constructor(context: Context, attributes: AttributeSet?) :
    ConstraintLayout(context, attributes, 0) {

    private val path = Path()
    private val rect = RectF()
    /**
     * Holds x/y radius pairs for each corner, in the order top-left, top-right, bottom-right and
     * bottom-left, as Path.addRoundRect expects.
     */
    private val radii: FloatArray = FloatArray(8)
    /**
     * Setting this requests a new layout so that onLayout can recompute the radii from the new
     * height.
     */
    var halfRoundCorner: Boolean = false
        set(value) {
            field = value
            requestLayout()
        }
    var cornerRadius: Float = 0.toFloat()
        private set
    var topRightRadius: Float = 0.toFloat()
        private set
    var topLeftRadius: Float = 0.toFloat()
        private set
    var bottomLeftRadius: Float = 0.toFloat()
        private set
    var bottomRightRadius: Float = 0.toFloat()
        private set


    init {
        attributes?.let {
            val styleAttributes = context.obtainStyledAttributes(it, R.styleable.DJRoundClipHelper)
            cornerRadius = styleAttributes.getDimension(
                R.styleable.DJRoundClipHelper_radius, 0f
            )
            halfRoundCorner = styleAttributes.getBoolean(
                R.styleable.DJRoundClipHelper_half_round_corner, false
            )

            topLeftRadius = styleAttributes.getDimension(
                R.styleable.DJRoundClipHelper_topLeftRadius,
                0f
            )
            topRightRadius = styleAttributes.getDimension(
                R.styleable.DJRoundClipHelper_topRightRadius,
                0f
            )
            bottomRightRadius = styleAttributes.getDimension(
                R.styleable.DJRoundClipHelper_bottomRightRadius,
                0f
            )
            bottomLeftRadius = styleAttributes.getDimension(
                R.styleable.DJRoundClipHelper_bottomLeftRadius,
                0f
            )
            // When no attributes are given, this step is skipped and the array stays all zeros, so
            // the clip is a plain rectangle.
            updateRadii()
            styleAttributes.recycle()
        }
    }


    /**
     * Any positive per-corner radius takes priority, and cornerRadius is then ignored. For
     * example, a top-left radius of 8 with the others at 0 gives [8,8,0,0,0,0,0,0]. The radius
     * setters are private, so outside callers can only rebuild the array from the current values.
     */
    fun updateRadii() {
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            radii[0] = topLeftRadius
            radii[1] = topLeftRadius
            radii[2] = topRightRadius
            radii[3] = topRightRadius
            radii[4] = bottomRightRadius
            radii[5] = bottomRightRadius
            radii[6] = bottomLeftRadius
            radii[7] = bottomLeftRadius
        } else {
            radii[0] = cornerRadius
            radii[1] = cornerRadius
            radii[2] = cornerRadius
            radii[3] = cornerRadius
            radii[4] = cornerRadius
            radii[5] = cornerRadius
            radii[6] = cornerRadius
            radii[7] = cornerRadius
        }
    }

    /**
     * The clip covers the whole draw, including the background. The canvas state is saved and
     * restored so the clip does not leak to later drawing.
     */
    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        path.reset()
        rect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // Without a background, each child is clipped again by the same path. With a background,
        // children rely on the clip already set in draw.
        if (this.background == null) {
            val save = canvas.save()
            path.reset()
            rect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.clipPath(path)
            val childDraw = super.drawChild(canvas, child, drawingTime)
            canvas.restoreToCount(save)
            return childDraw
        } else {
            return super.drawChild(canvas, child, drawingTime)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // For example, a height of 48 gives a radius of 24 on every corner. The per-corner values
        // are zeroed so the uniform radius wins, and they are not restored if the flag is later
        // cleared. postInvalidate redraws with the new radii.
        if (halfRoundCorner) {
            cornerRadius = height.toFloat() / 2.toFloat()
            topLeftRadius = 0f
            topRightRadius = 0f
            bottomLeftRadius = 0f
            bottomRightRadius = 0f
            updateRadii()
            postInvalidate()
        }
    }

}
