/*
 * A RelativeLayout that inflates an icon-and-name item and switches between a selected and an
 * unselected look. The constructor reads the tint, icon code, label and initial selection from the
 * GuideTargetView styleable and sets the icon. It then assigns select so the setter applies the
 * matching styling. The setter swaps the background, shows or hides the check mark, and recolours
 * the icon and label; tintColor is used only for the unselected state.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import zalnoren.bratenia.cyritro.sleep.R

class GuideTargetView : RelativeLayout {

    var tintColor = -1

    /**
     * Raw selection flag; writing it directly changes no views, because only the select setter
     * restyles them.
     */
    var selectState = false

    var select: Boolean
        get() = selectState
        set(value) {
            selectState = value
            findViewById<ImageView>(R.id.checkIv).visibility = if (value) VISIBLE else GONE
            findViewById<ImageView>(R.id.bgIv).setImageResource(
                if (value) {
                    R.drawable.bg_radius_color_white
                } else {
                    R.drawable.bg_radius_color_white30
                }
            )
            if (value) {
                DrawableCompat.wrap(findViewById<ImageView>(R.id.iconIv).drawable).setTint(Color.BLACK)
                findViewById<TextView>(R.id.nameTv).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                findViewById<TextView>(R.id.nameTv).typeface =
                    ResourcesCompat.getFont(context, R.font.montserrat_extrabold)
            } else {
                // Unselected icons go back to tintColor, so that field must be set before select
                // is turned off.
                DrawableCompat.wrap(findViewById<ImageView>(R.id.iconIv).drawable).setTint(tintColor)
                findViewById<TextView>(R.id.nameTv).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                findViewById<TextView>(R.id.nameTv).typeface =
                    ResourcesCompat.getFont(context, R.font.montserrat_regular)
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_guide_target_item, this)
        // Without attributes only inflation runs: no label or icon is set and the select setter is
        // never called.
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.GuideTargetView)
            val iconId = a.getInteger(1, 58)
            tintColor = a.getColor(0, -1)
            selectState = a.getBoolean(3, false)
            val text = a.getString(2)
            a.recycle()
            try {
                findViewById<TextView>(R.id.nameTv).text = text

                val res = context.packageName
                // Icon codes 2 to 6 pick named drawables; any other value, including the default
                // 58 when the attribute is absent, falls back to ic_icon_bbar_statistic.
                val imgId = when (iconId) {
                    2 -> "ic_icon_journal_after"
                    3 -> "ic_icon_journal_bed"
                    4 -> "ic_icon_journal_woke"
                    5 -> "ic_icon_exe_time"
                    6 -> "ic_icon_gd_expect_relax"
                    else -> {
                        "ic_icon_bbar_statistic"
                    }
                }
                // For an unknown name getIdentifier returns 0 and getDrawable then throws. The
                // catch below only prints the trace, so the icon and the selection styling are
                // left unapplied.
                val resId = context.resources.getIdentifier(
                    imgId, "drawable",
                    res
                )

                val color = tintColor
                findViewById<ImageView>(R.id.iconIv).setImageDrawable(
                    DrawableCompat.wrap(context.resources.getDrawable(resId, null)).apply {
                        setTint(color)
                    }
                )
                // This runs after the icon is set because the setter tints whatever drawable
                // iconIv currently holds.
                select = selectState
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
