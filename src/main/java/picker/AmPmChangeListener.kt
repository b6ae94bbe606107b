package picker

import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The AM/PM picker: the picked time is kept and the alarm line updated. */
class AmPmChangeListener(val fragment: TimePickerAlarmFragment) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldValue: Int, newValue: Int) {
        fragment.syncPickedTime()
        fragment.updateAlarmAtCurrentTime()
        fragment.updateAlarmInfo(false)
    }
}
