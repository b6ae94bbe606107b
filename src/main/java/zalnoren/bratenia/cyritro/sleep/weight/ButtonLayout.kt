/*
 * A card-style toggle button that inflates an icon-and-label layout, reads its look from XML
 * attributes into fields, and pushes those fields onto the child views in refresh(). The on/off
 * state lives in the checked field. setChecked swaps the card background, the label colour and the
 * icon tint between their checked and unchecked values. refresh ends by calling setChecked, so the
 * stored state is always repainted after a refresh. When buttonClickable is set, each click flips
 * the state through the same setter.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import android.widget.ImageView
import android.widget.TextView
import zalnoren.bratenia.cyritro.sleep.R
import util.DensityUtils

class ButtonLayout : CardView, Checkable {
    private var icon: Drawable? = null

    /**
     * -1 is what these colours hold when no attribute is given, and it is passed straight to the
     * colour setters; as an ARGB int, -1 is opaque white.
     */
    @ColorInt
    private var checkedBackgroundColor = -1

    @ColorInt
    private var uncheckedBackgroundColor: Int = -1

    private var checkedIconTint: ColorStateList? = null

    private var uncheckedIconTint: ColorStateList? = null
    @ColorInt
    private var checkedTextColor = -1
    @ColorInt
    private var uncheckedTextColor: Int = -1

    /**
     * Zero (DEFAULT_VALUE) means unset here: refresh only applies icon size, margin, text size and
     * paddings when they are greater than zero.
     */
    private var iconSize: Int = DEFAULT_VALUE

    private var iconMarginEnd: Int = DEFAULT_VALUE
    private var text: String? = null
    private var textSize: Int = DEFAULT_VALUE
    private var textStyle: Int = -1
    private var autoSizeMin: Int = DEFAULT_VALUE
    private var autoSizeMax: Int = DEFAULT_VALUE
    private var gravity: Int = Gravity.CENTER
    private var allCaps = true
    private var checked = false
    private var paddingStart = 0
    private var paddingEnd = 0
    private var clickable = false
    /**
     * Each access calls findViewById again, so these resolve only after the constructor has
     * inflated the layout into this card.
     */
    private val ivIcon: ImageView get() = findViewById(R.id.ivIcon)
    private val tvText: TextView get() = findViewById(R.id.tvText)
    private val llBtn: LinearLayout get() = findViewById(R.id.llBtn)

    /**
     * Inflation comes first because refresh and setChecked reach the children through the
     * findViewById accessors; the loop visits only the attributes present in XML, leaving every
     * other field at its declared default.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.layout_checkable_button_view, this)
        attrs?.let {
            val a = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonLayout)
            val count = a.indexCount
            for (i in 0 until count) {
                val attr = a.getIndex(i)
                when (attr) {
                    R.styleable.ButtonLayout_iconSize -> {
                        iconSize = a.getDimensionPixelSize(attr, DEFAULT_VALUE)
                    }
                    R.styleable.ButtonLayout_paddingStart -> {
                        paddingStart = a.getDimensionPixelSize(attr, DEFAULT_VALUE)
                    }
                    R.styleable.ButtonLayout_paddingEnd -> {
                        paddingEnd = a.getDimensionPixelSize(attr, DEFAULT_VALUE)
                    }
                    R.styleable.ButtonLayout_icon -> icon = a.getDrawable(attr)
                    R.styleable.ButtonLayout_text -> text = a.getString(attr)
                    R.styleable.ButtonLayout_textStyle -> textStyle = a.getInt(attr, DEFAULT_VALUE)

                    R.styleable.ButtonLayout_checkedBackgroundColor -> {
                        checkedBackgroundColor = a.getColor(attr, -1)
                    }
                    R.styleable.ButtonLayout_uncheckedBackgroundColor -> {
                        uncheckedBackgroundColor = a.getColor(attr, -1)
                    }
                    R.styleable.ButtonLayout_checkedIconTint -> {
                        checkedIconTint = a.getColorStateList(attr)
                    }
                    R.styleable.ButtonLayout_uncheckedIconTint -> {
                        uncheckedIconTint = a.getColorStateList(attr)
                    }
                    R.styleable.ButtonLayout_checkedTextColor -> {
                        checkedTextColor = a.getColor(attr, -1)
                    }
                    R.styleable.ButtonLayout_uncheckedTextColor -> {
                        uncheckedTextColor = a.getColor(attr, -1)
                    }
                    R.styleable.ButtonLayout_iconMarginEnd -> {
                        iconMarginEnd = a.getDimensionPixelSize(attr, DEFAULT_VALUE)
                    }
                    R.styleable.ButtonLayout_buttonClickable -> {
                        clickable = a.getBoolean(attr, false)
                    }
                    R.styleable.ButtonLayout_textSize -> textSize = a.getDimensionPixelSize(attr, DEFAULT_VALUE)
                    R.styleable.ButtonLayout_allCaps -> allCaps = a.getBoolean(attr, true)
                    // The auto-size bounds are read as plain ints and later treated as sp values.
                    R.styleable.ButtonLayout_autoSizeMin -> autoSizeMin = a.getInt(attr, DEFAULT_VALUE)
                    R.styleable.ButtonLayout_autoSizeMax -> autoSizeMax = a.getInt(attr, DEFAULT_VALUE)
                    R.styleable.ButtonLayout_contentGravity -> gravity = a.getInt(attr, Gravity.CENTER)
                }
            }
            // The TypedArray is recycled here, after the last attribute read and before refresh
            // uses the copied fields.
            a.recycle()
            refresh()
        }
        refresh()
    }

    /**
     * Re-applies every stored field to the child views, overwriting earlier values rather than
     * adding to them; the click listener is set again on each call while clickable is true.
     */
    fun refresh() {
        cardElevation = 0f
        if (clickable) {
            this.setOnClickListener(View.OnClickListener {
                this.isChecked = !this.isChecked
            })
        }
        if (icon != null) {
            // Edits the icon's existing LinearLayout params and reassigns them so the next layout
            // pass picks up the new size and margin.
            val llp = ivIcon.layoutParams as LinearLayout.LayoutParams
            if (iconSize > 0) {
                llp.width = iconSize
                llp.height = iconSize
            }
            if (iconMarginEnd > 0) {
                llp.marginEnd = iconMarginEnd
            } else {
                // With no positive margin configured, the icon gets a fixed 6dp gap before the
                // text.
                llp.marginEnd = DensityUtils.dpToPx(context, 6f)
            }
            ivIcon.layoutParams = llp
            ivIcon.visibility = View.VISIBLE
        } else {

            ivIcon.visibility = View.GONE
        }
        tvText.text = text
        tvText.isAllCaps = allCaps
        if (textSize > 0) tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())


        // Auto-sizing is turned on only when both bounds are positive; for example, min 10 and max
        // 16 lets the text range from 10sp to 16sp in 1sp steps.
        if (autoSizeMax > 0 && autoSizeMin > 0) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                tvText, autoSizeMin, autoSizeMax, 1, TypedValue.COMPLEX_UNIT_SP
            )
        }

        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode) {
            when (textStyle) {
                1 -> {
                    tvText.typeface = ResourcesCompat.getFont(context, R.font.montserrat_extrabold)
                }
                2 -> {
                    tvText.typeface = ResourcesCompat.getFont(context, R.font.montserrat_extrabold)
                }
                else -> {
                    tvText.typeface = ResourcesCompat.getFont(context, R.font.montserrat_extrabold)
                }
            }
        }

        if (paddingStart > 0) {
            llBtn.setPaddingRelative(paddingStart, 0, 0, 0)
        }

        // Reads llBtn.paddingStart back so that a start padding set just above is kept when the
        // end padding is applied.
        if (paddingEnd > 0) {
            llBtn.setPaddingRelative(llBtn.paddingStart, 0, paddingEnd, 0)
        }

        llBtn.gravity = gravity
        // Copies the card's own minimum width onto the inner row.
        llBtn.minimumWidth = minimumWidth

        // Goes through setChecked so that the colours matching the stored state are painted.
        isChecked = checked
    }

    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * The tint is applied to the same Drawable instance, which is then set on the image view again
     * so the change shows.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        if (checked) {
            setCardBackgroundColor(checkedBackgroundColor)
            tvText.setTextColor(checkedTextColor)
            icon?.let {
                it.setTintList(checkedIconTint)
            }
        } else {

            setCardBackgroundColor(uncheckedBackgroundColor)
            tvText.setTextColor(uncheckedTextColor)
            icon?.let {

                it.setTintList(uncheckedIconTint)
            }
        }
        icon?.let {
            ivIcon.setImageDrawable(icon)
        }
    }

    /**
     * A newly set icon always starts with the unchecked tint, whatever the current state, until
     * the next setChecked call.
     */
    fun setIcon(@DrawableRes icon: Int) {
        this.icon = ContextCompat.getDrawable(context, icon)
        this.icon?.let {
            it.setTintList(uncheckedIconTint)
        }
        ivIcon.setImageDrawable(this.icon)
        ivIcon.visibility = View.VISIBLE
        // A transparent color resource means "no icon"
        if (icon == R.color.transparent) {
            ivIcon.visibility = View.GONE
        }
    }

    fun setText(@StringRes text: Int) {

        tvText.setText(text)
    }

    fun setText(text: String) {

        tvText.text = text
    }

    /**
     * Updates both the stored margin, so a later refresh keeps it, and the live layout params of
     * the icon.
     */
    fun setTextToIconSpace(iconspace: Int) {
        iconMarginEnd = iconspace
        val layoutParams = ivIcon.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginEnd = iconMarginEnd
        ivIcon.layoutParams = layoutParams
    }

    /**
     * Flips the field, then passes the new value to setChecked, which stores it again and
     * repaints.
     */
    override fun toggle() {
        this.checked = !checked
        isChecked = checked
    }


    companion object {
        internal const val DEFAULT_VALUE = 0
    }

}
