/*
 * Builds a selectable guide option tile whose layout, icon and text are chosen from XML attributes
 * when it is constructed, then restyles its children whenever the selection changes. The init
 * block reads the mode attribute first, inflates one of four layouts into the view, and then sets
 * up the icon and name children through a small lookup cache. The select property drives the
 * selected look: a check mark, a border or a background swap depending on mode, the icon tint and
 * the name colour.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import helper.UiHelper
import java.util.LinkedHashMap
import zalnoren.bratenia.cyritro.sleep.R
import styleable.Styleables

class GuideTargetView(mContext: Context, attrs: AttributeSet?) :
    RelativeLayout(mContext, attrs) {
    /**
     * mode: 0 默认条目，1 线性条目，2 guide5 条目
     */
    private var mode = 0
    /**
     * Holds children already found by findViewCached, keyed by view id, so repeated setter calls
     * avoid walking the hierarchy again.
     */
    private val viewCache = LinkedHashMap<Int, View?>()
    private var iconColor = -0x1
    /**
     * Backing field for select; init writes it straight from attribute index 6, so the setter's
     * view work runs only when select is assigned.
     */
    private var selectState = false
    var select: Boolean
        get() = selectState
        set(value) {
            selectState = value
            (findViewCached(R.id.checkIv) as ImageView).visibility =
                if (value) View.VISIBLE else View.INVISIBLE
            (findViewCached(R.id.iconTv) as TextView).setTextColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
            // Mode 2 shows selection with the rl_border frame; the other modes swap the bgIv image
            // between the white and white30 shapes.
            if (mode == 2) {
                (findViewCached(R.id.rl_border) as RelativeLayout).visibility =
                    if (value) View.VISIBLE else View.INVISIBLE
            } else {
                (findViewCached(R.id.bgIv) as ImageView).setImageResource(
                    if (value) R.drawable.bg_radius_color_white else R.drawable.bg_radius_color_white30
                )
            }
            // In mode 2 this is always false, so mode 2 tiles keep the unselected styling. For
            // example, mode 0, iconStyle 0, drawableMode false and value true give a black icon
            // and a black name.
            if (value && mode != 2) {
                // Only tintable icons are recoloured; drawableMode icons and the iconTv text keep
                // their own colours.
                if (!drawableMode && iconStyle == 0) {
                    val d: Drawable =
                        DrawableCompat.wrap((findViewCached(R.id.iconIv) as ImageView).drawable)
                    DrawableCompat.setTint(d, Color.BLACK)
                }
                (findViewCached(R.id.nameTv) as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
                (findViewCached(R.id.nameTv) as AppCompatTextView).typeface = ResourcesCompat.getFont(
                    context, R.font.outfit_bold
                )
            } else {
                if (!drawableMode && iconStyle == 0) {
                    val d: Drawable =
                        DrawableCompat.wrap((findViewCached(R.id.iconIv) as ImageView).drawable)
                    DrawableCompat.setTint(d, iconColor)
                }
                (findViewCached(R.id.nameTv) as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(context, R.color.white)
                )
                (findViewCached(R.id.nameTv) as AppCompatTextView).typeface = ResourcesCompat.getFont(
                    context, R.font.outfit_bold
                )
            }
        }
    /**
     * 0 shows the drawable icon, 1 swaps it for text in iconTv, and 2 hides both and pads the
     * name.
     */
    private var iconStyle = 0
    private var drawableMode = false
    /**
     * Returns the child with this id and caches only non-null results, so an id missing from the
     * inflated layout is searched for again on every call.
     */
    fun findViewCached(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    init {
        if (attrs != null) {
            val typedArray =
                mContext.obtainStyledAttributes(
                    attrs, Styleables.GUIDE_TARGET_VIEW
                )
            // Mode is read first because it picks the layout to inflate, and every later
            // findViewCached call needs those children in place.
            mode = typedArray.getInteger(7, 0)
            val normalItem = typedArray.getBoolean(
                3,
                true
            )
            // Mode 0 uses attribute index 3 to choose between the two default item layouts,
            // defaulting to view_guide_target_item.
            if (mode == 0) {
                if (normalItem) LayoutInflater.from(mContext).inflate(
                    R.layout.view_guide_target_item, this
                ) else LayoutInflater.from(mContext).inflate(
                    R.layout.view_guide_target_item1,
                    this
                )
            }
            if (mode == 1) {
                LayoutInflater.from(mContext).inflate(
                    R.layout.view_guide_target_linear_item, this
                )
            }
            if (mode == 2) {
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_guide5_ab, this
                )
            }
            // Key passed to UiHelper for both the icon drawable and the icon text; it defaults to
            // 58 when the attribute is unset.
            val id =
                typedArray.getInteger(1, 58)
            iconColor = typedArray.getColor(
                0,
                -0x1
            )
            selectState = typedArray.getBoolean(6, false)
            iconStyle = typedArray.getInteger(2, 0)
            drawableMode = typedArray.getBoolean(4, false)
            val name = typedArray.getString(5)
            if (iconStyle == 1) {
                (findViewCached(R.id.iconIv) as ImageView).visibility = View.INVISIBLE
                (findViewCached(R.id.iconTv) as TextView).visibility = View.VISIBLE
            } else if (iconStyle == 2) {
                (findViewCached(R.id.iconIv) as ImageView).visibility = View.GONE
                (findViewCached(R.id.iconTv) as TextView).visibility = View.GONE
                (findViewCached(R.id.nameTv) as AppCompatTextView).setPaddingRelative(
                    mContext.resources.getDimensionPixelSize(R.dimen.dp_30),
                    0,
                    mContext.resources.getDimensionPixelSize(R.dimen.dp_10),
                    0
                )
            }
            // Recycled only after every attribute has been copied into a field or local; nothing
            // after this reads typedArray.
            typedArray.recycle()
            try {
                (findViewCached(R.id.nameTv) as AppCompatTextView).text = name
                val res = UiHelper.getDrawableRes(
                    mContext,
                    id
                )
                // In drawableMode the resolved drawable is shown untinted, and in mode 2 it is set
                // as the background; otherwise a tintable icon is wrapped and tinted with
                // iconColor.
                if (drawableMode) {
                    if (iconStyle == 0) {
                        if (mode == 2) {
                            (findViewCached(R.id.iconIv) as ImageView).setBackgroundDrawable(
                                ResourcesCompat.getDrawable(
                                    mContext.resources, res, null
                                )
                            )
                        } else {
                            (findViewCached(R.id.iconIv) as ImageView).setImageDrawable(
                                mContext.resources.getDrawable(
                                    res,
                                    null
                                )
                            )
                        }
                    } else {
                        (findViewCached(R.id.iconTv) as TextView).text = UiHelper.getIconText(
                            mContext,
                            id
                        )
                    }
                } else {
                    if (iconStyle == 0) {
                        val drawable: Drawable =
                            mContext.resources.getDrawable(
                                res,
                                null
                            )
                        val wrappedDrawable: Drawable = DrawableCompat.wrap(
                            drawable
                        )
                        DrawableCompat.setTint(wrappedDrawable, iconColor)
                        (findViewCached(R.id.iconIv) as ImageView).setImageDrawable(
                            wrappedDrawable
                        )
                    } else {
                        (findViewCached(R.id.iconTv) as TextView).text = UiHelper.getIconText(
                            mContext,
                            id
                        )
                    }
                    // Applies the initial selection look through the setter; this runs only on the
                    // non-drawableMode path, so drawableMode tiles get it only when select is
                    // assigned later.
                    select = selectState
                }
            } catch (e: Exception) {
                // Any failure while resolving resources or casting children is printed, and the
                // view keeps whatever was set before the failure.
                e.printStackTrace()
            }
        }
    }
}
