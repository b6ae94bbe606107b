/*
 * Mode 0 dismisses a TimerPickerDialog without saving its selection, and any other mode selects
 * option 2 on a ClockSettingActivity.
 */
package app.dialog

import android.view.View
import zalnoren.bratenia.cyritro.sleep.me.activity.ClockSettingActivity

class DismissClickHandler(val d: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val timerPickerDialog = d as TimerPickerDialog
                d.dismiss()
            }

            else -> (d as ClockSettingActivity).selectOption(2)
        }
    }
}
