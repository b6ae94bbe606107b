/*
 * Lays out groups of row descriptors as plain views. setData only stores the groups and listener,
 * and nothing appears until render() or build() rebuilds every view from the descriptors.
 * updateRow swaps one descriptor and draws again, and the style setters take effect only on the
 * next render.
 */
package rowview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

/**
 * The settings-style list of the debug screens: groups of rows, each row a title and, for a switch
 * row, its switch. A tap goes to the listener with the row's id; render() draws the rows again.
 */
class RowContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Kept as given, not copied: updateRow writes into these groups' own row lists.
     */
    private var groups: List<GroupDescriptor> = emptyList()
    private var listener: RowActionListener? = null
    /**
     * Null leaves the TextView's default typeface.
     */
    private var titleFont: Typeface? = null
    /**
     * Used as each row title's text size, in sp.
     */
    private var rightTextSize = 16
    /**
     * A color resource id; 0 keeps the TextView's default color.
     */
    private var titleColor = 0
    /**
     * A color resource id; 0 leaves the dividers without a background.
     */
    private var dividerColor = 0
    /**
     * In dp, converted by dp(); it applies only to the dividers between rows of one group.
     */
    private var dividerMarginLeft = 0

    init {
        orientation = VERTICAL
    }

    /**
     * Draws nothing: render() must follow.
     */
    fun setData(groups: List<GroupDescriptor>, listener: RowActionListener) {
        this.groups = groups
        this.listener = listener
    }

    fun setRows(groups: List<GroupDescriptor>, listener: RowActionListener) = setData(groups, listener)

    fun setTitleStyle(typeface: Typeface?) {
        titleFont = typeface
    }

    fun setSubTitleStyle(typeface: Typeface?) {}
    fun setRightTextStyle(typeface: Typeface?) {}

    fun setRightTextSize(size: Int) {
        rightTextSize = size
    }

    fun setTitleColor(colorRes: Int) {
        titleColor = colorRes
    }

    fun setRightTextColor(colorRes: Int) {}

    fun setDividerMarginLeft(dp: Int) {
        dividerMarginLeft = dp
    }

    fun setDividerColor(colorRes: Int) {
        dividerColor = colorRes
    }

    /**
     * Returns the first match in group order, or null when no row has the id.
     */
    fun findRow(id: Int): RowDescriptor? = groups.firstNotNullOfOrNull { group -> group.rows.firstOrNull { it.id == id } }

    /**
     * Every row with the id in any group is replaced, duplicates included. With no match the list
     * is still drawn again.
     */
    fun updateRow(id: Int, row: RowDescriptor) {
        groups.forEach { group ->
            val index = group.rows.indexOfFirst { it.id == id }
            if (index >= 0) group.rows[index] = row
        }
        render()
    }

    fun build() = render()

    fun render() {
        // Clearing first keeps repeated renders from stacking copies of the rows.
        removeAllViews()
        groups.forEach { group ->
            if (group.drawTopDivider) addView(divider(0))
            val box = LinearLayout(context).apply {
                orientation = VERTICAL
                if (group.groupColor != 0) setBackgroundColor(ContextCompat.getColor(context, group.groupColor))
            }
            group.rows.forEachIndexed { i, row ->
                if (i > 0) box.addView(divider(dividerMarginLeft))
                box.addView(rowView(row))
            }
            addView(box)
            if (group.drawBottomDivider) addView(divider(0))
        }
    }

    private fun rowView(row: RowDescriptor): View {
        val line = LinearLayout(context).apply {
            // Giving the line the row's id lets findViewById reach a row's view.
            id = row.id
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val pad = dp(15)
            setPadding(pad, pad, pad, pad)
        }
        line.addView(TextView(context).apply {
            if (row.titleRes != 0) setText(row.titleRes)
            titleFont?.let { typeface = it }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize.toFloat())
            if (titleColor != 0) setTextColor(ContextCompat.getColor(context, titleColor))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (row is SwitchRowDescriptor) {
            val switch = SwitchCompat(context).apply {
                isChecked = row.checked
                // The switch never toggles by itself, so the tap reaches the line. The listener
                // gets row.checked, the state shown before the tap, and the switch changes only
                // when the caller puts a new row in through updateRow.
                isClickable = false
            }
            line.addView(switch)
            line.setOnClickListener { listener?.onToggleChanged(row.id, switch.isChecked) }
        } else {
            line.setOnClickListener { listener?.onRowClick(row.id) }
        }
        return line
    }

    private fun divider(marginLeft: Int) = View(context).apply {
        if (dividerColor != 0) setBackgroundColor(ContextCompat.getColor(context, dividerColor))
        // The height is 1 pixel, not 1 dp.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1).apply { leftMargin = dp(marginLeft) }
    }

    /**
     * The result is truncated: 15 dp at density 2.75 is 41.25, so 41 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
