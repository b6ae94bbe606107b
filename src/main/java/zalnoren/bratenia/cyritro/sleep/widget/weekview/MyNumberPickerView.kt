package zalnoren.bratenia.cyritro.sleep.widget.weekview

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** A number picker that reports each change of its value. */
class MyNumberPickerView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    interface OnValueChangeListener {
        fun onValueChange(oldValue: Int, newValue: Int)
    }

    fun setOnValueChangeListener(listener: OnValueChangeListener) =
        setOnValueChangedListener { _, oldValue, newValue -> listener.onValueChange(oldValue, newValue) }
}
