package picker

import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The 12-hour picker's hour while it scrolls: past 11 to 12 (or back) AM and PM swap. */
class Hour12ScrollListener(val fragment: TimePickerAlarmFragment) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldValue: Int, newValue: Int) {
        if ((oldValue == 10 && newValue == 11) || (oldValue == 11 && newValue == 10)) {
            fragment.amPmPicker.value = 1 - fragment.amPmPicker.value
        }
    }
}
