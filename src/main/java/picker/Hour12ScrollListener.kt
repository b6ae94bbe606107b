package picker

import android.widget.NumberPicker
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The 12-hour picker's hour while it scrolls: past 11 to 12 (or back) AM and PM swap. */
class Hour12ScrollListener(val fragment: TimePickerAlarmFragment) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldValue: Int, newValue: Int) {
        if ((oldValue == 10 && newValue == 11) || (oldValue == 11 && newValue == 10)) {
            fragment.amPmPicker.value = 1 - fragment.amPmPicker.value
        }
    }
}
