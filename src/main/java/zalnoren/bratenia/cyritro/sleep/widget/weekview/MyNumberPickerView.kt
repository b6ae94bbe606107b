package zalnoren.bratenia.cyritro.sleep.widget.weekview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.peppa.widget.picker.NumberPickerView

/** The alarm page's number picker: shows its values, scrolls to an index and reports changes. */
class MyNumberPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPickerView(context, attrs) {

    private var scrollingListener: NumberPickerView.e_2? = null

    val contentByCurrValue: String get() = displayedValues[value]

    fun refreshDisplayedValues(values: Array<String>) = o(values)

    /** Moves to the index; the listener told while scrolling hears of it as well. */
    fun smoothScrollToValue(index: Int) {
        val old = value
        value = index
        if (old != value) scrollingListener?.a(this, old, value)
    }

    fun switchToValue(index: Int) = smoothScrollToValue(index)

    fun setOnValueChangeListenerInScrolling(listener: NumberPickerView.e_2) {
        scrollingListener = listener
    }

    fun setContentTextTypeface(typeface: Typeface) = setContentSelectedTextTypeface(typeface)

    fun setSelectedTextColor(color: Int) = setTextColor(color)
}
