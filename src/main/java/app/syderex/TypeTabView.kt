/*
 * Tab title for a pager indicator: a wrapping TextView in a frame. It turns white and bold when
 * its page is selected, and goes back to normalColor in the default typeface when deselected.
 * normalColor starts as white, so until setNormalColorRes is called, selected and unselected tabs
 * differ only in weight.
 */
package app.syderex

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A tab title of a card's pager: one text, white and bold while its page is selected, else in its normal colour. */
class TypeTabView(context: Context) : FrameLayout(context), IPagerTitleView {
    val tv_duration_txt = TextView(context).apply { gravity = Gravity.CENTER }
    /**
     * 12 dp converted to pixels and truncated by toInt, e.g. 24 px at density 2.0.
     */
    val leftORrightPadding = (12 * resources.displayMetrics.density).toInt()
    /**
     * 4 dp converted to pixels the same way, e.g. 8 px at density 2.0.
     */
    val topOrBottomPadding = (4 * resources.displayMetrics.density).toInt()
    val mSelectedTypeface: Typeface = Typeface.DEFAULT_BOLD
    private var normalColor = Color.WHITE

    init {
        addView(tv_duration_txt, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Resolves the colour once and stores it, so later deselects reuse it; the text is painted
     * with it right away.
     */
    fun setNormalColorRes(colorRes: Int) {
        normalColor = ContextCompat.getColor(context, colorRes)
        tv_duration_txt.setTextColor(normalColor)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        tv_duration_txt.setTextColor(Color.WHITE)
        tv_duration_txt.typeface = mSelectedTypeface
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tv_duration_txt.setTextColor(normalColor)
        tv_duration_txt.typeface = Typeface.DEFAULT
    }
}
