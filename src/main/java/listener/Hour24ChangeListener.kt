package listener

import android.widget.NumberPicker
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The 24-hour picker's hour: the picked time is kept and the alarm line updated. */
class Hour24ChangeListener(val fragment: TimePickerAlarmFragment) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldValue: Int, newValue: Int) {
        fragment.syncPickedTime()
        fragment.updateAlarmAtCurrentTime()
        fragment.updateAlarmInfo(false)
    }
}
