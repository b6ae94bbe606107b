/*
 * Runs a finish button for three owners. The bedtime page's reminder picker submits and closes. A
 * type 1 time picker passes on its selected value. Any other owner is a birthday dialog, which
 * reports the chosen date.
 */
package app.me.listeners

import android.view.View
import app.bedtime.BedAlarmFragment
import app.dialog.TimePickerDialog
import app.me.profile.BirthdayDialog
import com.peppa.widget.picker.NumberPickerView
import java.util.Calendar
import java.util.Locale
import zalnoren.bratenia.cyritro.sleep.R

/** A dialog's finish button. */
class FinishClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (target is BedAlarmFragment) {
            target.reminderPicker?.submitSelection()
            target.reminderPicker?.dismissPicker()
            return
        }
        if (type == 1) {
            val picker = target as TimePickerDialog
            picker.onTimeSelected?.invoke(picker.selectedValue)
            picker.dismiss()
            return
        }
        val dialog = target as BirthdayDialog
        // The year and day wheels show strings, and the wheel's value indexes into them; the
        // chosen string is parsed to a number.
        val year = dialog.findViewById<NumberPickerView>(R.id.tv_bir_year)!!.let { it.displayedValues[it.value].toInt() }
        val month = dialog.findViewById<NumberPickerView>(R.id.tv_bir_month)!!.value
        val day = dialog.findViewById<NumberPickerView>(R.id.tv_bir_day)!!.let { it.displayedValues[it.value].toInt() }
        // clear() zeroes the time fields, so the date is compared at midnight and today's date
        // passes.
        val picked = Calendar.getInstance().apply {
            clear()
            set(year, month, day)
        }
        // a birthday after today is refused: the dialog stays open
        if (picked.timeInMillis > System.currentTimeMillis()) return
        // The month wheel's value is zero-based, as Calendar expects, hence the +1: year 1990,
        // value 0 and day 5 give "1990-01-05".
        dialog.listener?.onSelected(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day))
        dialog.dismiss()
    }
}
