package click

import android.view.View
import app.dialog.TimePickerDialog
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The alarm page's smart-alarm row: picks the window in minutes and shows it. */
class DurationClickListener(val fragment: TimePickerAlarmFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        TimePickerDialog(fragment.requireActivity()).apply {
            onTimeSelected = {
                fragment.durationMinutes = it
                fragment.updateDuration()
                fragment.saveAlarmTime()
            }
        }.show()
    }
}
