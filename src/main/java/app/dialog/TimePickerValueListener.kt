package app.dialog

import com.peppa.widget.picker.NumberPickerView

class TimePickerValueListener(private val owner: TimePickerDialog) : NumberPickerView.e_2 {

    override fun a(view: NumberPickerView?, oldValue: Int, newValue: Int) {
        try {
            owner.selectedValue = owner.items?.value?.get(newValue)?.split(" ")!![0]?.toInt()!!
        } catch (e: Exception) {

        }
    }
}
