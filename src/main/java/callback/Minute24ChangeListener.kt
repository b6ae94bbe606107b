package callback

import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The 24-hour picker's minute: the picked time is kept and the alarm line updated. */
class Minute24ChangeListener(val fragment: TimePickerAlarmFragment) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldValue: Int, newValue: Int) {
        fragment.syncPickedTime()
        fragment.updateAlarmAtCurrentTime()
        fragment.updateAlarmInfo(false)
    }
}
