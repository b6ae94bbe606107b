package listener

import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The alarm page's save button, where its host is the alarm screen: keeps the time and closes the screen. */
class SaveClickAction(val fragment: TimePickerAlarmFragment, val mode: Int) : () -> Unit {
    override fun invoke() {
        fragment.saveAlarmTime()
        fragment.requireActivity().finish()
    }
}
