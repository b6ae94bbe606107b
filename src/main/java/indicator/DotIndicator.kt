package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/** A row of dots under a banner: the current page's dot in selectedColor, the others in normalColor. */
class DotIndicator(context: Context, val options: Options) : View(context) {

    /** How many pages, and how far the dots sit from the banner's bottom edge (px). */
    class Options(val pageCount: Int, val bottomMargin: Int)

    var dotWidth = dp2px(8f)
    var normalWidth = dp2px(8f)
    var normalColor = Color.GRAY
    var selectedColor = Color.WHITE
    var current = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun getView(): View = this

    fun getParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            options.pageCount * (maxOf(dotWidth, normalWidth) * 2),
            maxOf(dotWidth, normalWidth),
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply { bottomMargin = options.bottomMargin }

    override fun onDraw(canvas: Canvas) {
        val step = maxOf(dotWidth, normalWidth) * 2f
        for (i in 0 until options.pageCount) {
            val size = if (i == current) dotWidth else normalWidth
            paint.color = if (i == current) selectedColor else normalColor
            canvas.drawCircle(step * i + step / 2, height / 2f, size / 2f, paint)
        }
    }
}
