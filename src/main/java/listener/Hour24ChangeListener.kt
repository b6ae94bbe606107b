package listener

import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The 24-hour picker's hour: the picked time is kept and the alarm line updated. */
class Hour24ChangeListener(val fragment: TimePickerAlarmFragment) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldValue: Int, newValue: Int) {
        fragment.syncPickedTime()
        fragment.updateAlarmAtCurrentTime()
        fragment.updateAlarmInfo(false)
    }
}
