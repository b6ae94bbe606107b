package app.dialog

import android.app.Dialog
import android.content.Context

/** The alarm settings' confirmation; ClockSettingClickHandler (mode 0) closes it. */
class ClockConfirmDialog(context: Context) : Dialog(context)
