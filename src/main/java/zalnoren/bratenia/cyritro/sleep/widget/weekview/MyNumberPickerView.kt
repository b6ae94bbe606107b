package zalnoren.bratenia.cyritro.sleep.widget.weekview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.NumberPicker

/** A number picker that reports each change of its value; the alarm page's pickers also scroll to a shown value. */
class MyNumberPickerView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    interface OnValueChangeListener {
        fun onValueChange(oldValue: Int, newValue: Int)
    }

    private var scrollingListener: NumberPicker.OnValueChangeListener? = null

    fun setOnValueChangeListener(listener: OnValueChangeListener) =
        setOnValueChangedListener { _, oldValue, newValue -> listener.onValueChange(oldValue, newValue) }

    val contentByCurrValue: String get() = displayedValues[value]

    fun refreshDisplayedValues(values: Array<String>) {
        displayedValues = null
        minValue = 0
        maxValue = values.size - 1
        displayedValues = values
    }

    /** Moves to the index; the listener told while scrolling hears of it. */
    fun smoothScrollToValue(index: Int) {
        val old = value
        value = index
        if (old != value) scrollingListener?.onValueChange(this, old, value)
    }

    fun switchToValue(index: Int) = smoothScrollToValue(index)

    fun setOnValueChangeListenerInScrolling(listener: NumberPicker.OnValueChangeListener) {
        scrollingListener = listener
    }

    fun setContentTextTypeface(typeface: Typeface) {}

    fun setSelectedTextColor(color: Int) = setTextColor(color)
}
