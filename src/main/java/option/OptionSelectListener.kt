package option

import android.content.DialogInterface
import prefs.SleepSettings

/** The sleep-day debug screen's single-choice list of the first day of the week: keeps the index chosen. */
class OptionSelectListener(private val values: Array<String>, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) SleepSettings.weekFirstIndex = which
        dialog.dismiss()
    }
}
