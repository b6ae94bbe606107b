package app.syderex

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A sound-type tab of the sound player's strip: its name, white when its page is selected, else the normal colour. */
class TypeTabView(context: Context) : FrameLayout(context), IPagerTitleView {
    private val durationTxt = TextView(context).apply { gravity = Gravity.CENTER }
    private var normalColor = Color.WHITE

    init {
        addView(durationTxt, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun getTv_duration_txt(): TextView = durationTxt

    fun setNormalColorRes(colorRes: Int) {
        normalColor = ContextCompat.getColor(context, colorRes)
        durationTxt.setTextColor(normalColor)
    }

    override fun onSelected(index: Int, totalCount: Int) = durationTxt.setTextColor(Color.WHITE)

    override fun onDeselected(index: Int, totalCount: Int) = durationTxt.setTextColor(normalColor)
}
