// Stand-in for Android-PickerView's WheelView (com.contrarywind), which no served artifact holds:
// a plain view that keeps the divider width it is given.
package com.contrarywind.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class WheelView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    var dividerWidth = 0
        private set

    fun setDividerWidth(width: Int) {
        dividerWidth = width
    }
}
