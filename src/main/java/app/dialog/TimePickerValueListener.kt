/*
 * Parses the picker's new label into selectedValue; index 2 gives "15 …" and so 15. Parse failures
 * keep the old value.
 */
package app.dialog

import com.peppa.widget.picker.NumberPickerView

class TimePickerValueListener(private val owner: TimePickerDialog) : NumberPickerView.OnValueChangeListener {

    override fun onValueChange(view: NumberPickerView?, oldValue: Int, newValue: Int) {
        try {
            owner.selectedValue = owner.items?.value?.get(newValue)?.split(" ")!![0]?.toInt()!!
        } catch (e: Exception) {

        }
    }
}
