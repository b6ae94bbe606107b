package zalnoren.bratenia.cyritro.sleep.me.activity

import android.content.DialogInterface
import prefs.SleepSettings

/** The sleep-day debug screen's wake-time list: keeps the option chosen. */
class WakeTimeSelectListener(private val activity: SleepDayDebugActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        SleepSettings.wakeTimeOption = which
    }
}

/** The sleep-day debug screen's bedtime list: keeps the option chosen and closes. */
class BedtimeSelectListener(private val values: Array<String>, private val activity: SleepDayDebugActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        SleepSettings.bedtimeOption = which
        dialog.dismiss()
    }
}

/** A debug dialog's confirm button: closes it (the choice is already kept). */
class ConfirmClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** A debug dialog's cancel button. */
class CancelClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
