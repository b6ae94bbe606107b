package picker

import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The 12-hour picker's hour: the picked time is kept and the alarm line updated. */
class Hour12ChangeListener(val fragment: TimePickerAlarmFragment, val mode: Int) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldValue: Int, newValue: Int) {
        fragment.syncPickedTime()
        fragment.updateAlarmAtCurrentTime()
        fragment.updateAlarmInfo(false)
    }
}
