package app.me.profile

import com.peppa.widget.picker.NumberPickerView

class PickerTrueListener(private val mDialog: BirthdayDialog) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView?, oldValue: Int, newPickerValue: Int) {
        mDialog.updatePickers(true, false)
    }
}
