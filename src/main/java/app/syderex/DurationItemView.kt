/*
 * Tab title for a pager indicator: a centred TextView fills the frame. The indicator's onSelected
 * and onDeselected calls toggle the text's selected state and set it to full or half opacity.
 */
package app.syderex

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A tab title of the statistics pager: one text, full white when its page is selected. */
class DurationItemView(context: Context) : FrameLayout(context), IPagerTitleView {
    val tv_duration_txt = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(tv_duration_txt, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        tv_duration_txt.isSelected = true
        tv_duration_txt.alpha = 1f
    }

    /**
     * Half alpha marks each unselected tab; index and count are not used.
     */
    override fun onDeselected(index: Int, totalCount: Int) {
        tv_duration_txt.isSelected = false
        tv_duration_txt.alpha = 0.5f
    }
}
