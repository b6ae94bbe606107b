/*
 * Turns each item of its TagAdapter into a child view: setting the adapter, setAllSelect and the
 * adapter's notifyDataChanged each drop all children and build them again. Which tags are checked
 * lives in the adapter's checkedPositions and is copied to each view's selected state; a tap
 * toggles its position there, then tells the select listener and after it the click listener.
 * onMeasure and onLayout walk the children in the same order and start a new row by the same rule.
 */
package zalnoren.bratenia.cyritro.sleep.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** Lays its adapter's tags out in rows, wrapping at its width; a tap checks or unchecks a tag. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: TagFlowLayout): Boolean
    }

    fun interface OnSelectListener {
        fun onSelected(selected: Set<Int>)
    }

    private var tagClickListener: OnTagClickListener? = null
    private var selectListener: OnSelectListener? = null
    private var allSelect = false

    /** Shows every tag as checked (a list of tags already chosen). */
    fun setAllSelect(all: Boolean) {
        allSelect = all
        rebuild()
    }

    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            value?.onDataChanged = { rebuild() }
            rebuild()
        }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        tagClickListener = listener
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        selectListener = listener
    }

    private fun rebuild() {
        removeAllViews()
        // Without an adapter the layout is just left empty.
        val tags = adapter ?: return
        for (position in 0 until tags.count) {
            val view = bindView(tags, position)
            // With allSelect on, every tag shows as checked whatever checkedPositions holds.
            view.isSelected = allSelect || position in tags.checkedPositions
            view.setOnClickListener { toggle(it, position) }
            addView(view)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> bindView(tags: TagAdapter<T>, position: Int): View = tags.getView(position, tags.getItem(position))

    private fun toggle(view: View, position: Int) {
        val tags = adapter ?: return
        // remove returns false only when the position was not checked, so this flips it: with {1,
        // 3}, a tap on 3 leaves {1} and a tap on 2 gives {1, 3, 2}.
        if (!tags.checkedPositions.remove(position)) tags.checkedPositions.add(position)
        view.isSelected = allSelect || position in tags.checkedPositions
        // The listener gets the adapter's own set, not a copy, so later taps change what it holds.
        selectListener?.onSelected(tags.checkedPositions)
        tagClickListener?.onTagClick(view, position, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A row breaks only when it already holds a child, so a child wider than the space
            // sits alone on its own row; with 300 px of space, widths 120, 120 and 120 give rows
            // of 240 and 120.
            if (lineWidth > 0 && lineWidth + child.measuredWidth > maxWidth) {
                width = maxOf(width, lineWidth)
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // The last row never reaches the wrap branch, so its width and height are added here.
        width = maxOf(width, lineWidth) + paddingLeft + paddingRight
        height += lineHeight + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > paddingLeft && x + child.measuredWidth > maxRight) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
