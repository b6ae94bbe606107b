package toggle

import android.view.View
import android.widget.CompoundButton
import prefs.AppPrefs
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The alarm page's alarm switch: turns the alarm on or off and shows its settings while it is on. */
class AlarmSwitchListener(val fragment: TimePickerAlarmFragment, val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        AppPrefs.alarmEnabled = checked
        fragment.alarmEnabled = checked
        fragment.binding.layoutAlarmSettings.visibility = if (checked) View.VISIBLE else View.GONE
        fragment.setPickersEnabled(checked)
        fragment.updateAlarmInfo(checked)
    }
}
