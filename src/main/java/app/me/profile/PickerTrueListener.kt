/*
 * Every value change on the attached number picker calls updatePickers(true, false) on the
 * birthday dialog, ignoring the picker's values.
 */
package app.me.profile

import com.peppa.widget.picker.NumberPickerView

class PickerTrueListener(private val mDialog: BirthdayDialog) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView?, oldValue: Int, newPickerValue: Int) {
        mDialog.updatePickers(true, false)
    }
}
