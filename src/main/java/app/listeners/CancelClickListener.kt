package app.listeners

import android.app.Dialog
import android.view.View
import app.bedtime.BedAlarmFragment

/** A dialog's cancel button (or a page's wheel picker's): it closes the dialog. */
class CancelClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (target is BedAlarmFragment) target.reminderPicker?.dismissPicker() else (target as Dialog).dismiss()
    }
}
