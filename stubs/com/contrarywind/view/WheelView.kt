// Stand-in for Android-PickerView's WheelView (com.contrarywind), which no served artifact holds:
// a plain view that keeps the divider width it is given and the item that is chosen; its look settings are kept only.
package com.contrarywind.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

open class WheelView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    enum class DividerType { FILL, WRAP }

    var dividerWidth = 0
        private set
    private var currentItem = 0

    fun setDividerWidth(width: Int) {
        dividerWidth = width
    }

    fun setCurrentItem(item: Int) {
        currentItem = item
    }

    fun getCurrentItem(): Int = currentItem

    fun setTextSize(size: Float) {}
    fun setItemsVisibleCount(count: Int) {}
    fun setAlphaGradient(gradient: Boolean) {}
    fun setTextXOffset(offset: Int) {}
    fun setCyclic(cyclic: Boolean) {}
    fun setTypeface(typeface: Typeface?) {}
    fun setDividerColor(color: Int) {}
    fun setDividerType(type: DividerType?) {}
    fun setLineSpacingMultiplier(multiplier: Float) {}
    fun setTextColorOut(color: Int) {}
    fun setTextColorCenter(color: Int) {}
    fun isCenterLabel(isCenterLabel: Boolean) {}
}
