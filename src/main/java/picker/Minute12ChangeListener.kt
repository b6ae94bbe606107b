package picker

import android.widget.NumberPicker
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The 12-hour picker's minute: the picked time is kept and the alarm line updated. */
class Minute12ChangeListener(val fragment: TimePickerAlarmFragment) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldValue: Int, newValue: Int) {
        fragment.syncPickedTime()
        fragment.updateAlarmAtCurrentTime()
        fragment.updateAlarmInfo(false)
    }
}
