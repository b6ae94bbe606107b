package addialog

import android.content.Context

/** Hears the start-up ad dialog close: the dialog is used up and the manager lets it go. */
class DialogShowListener(private val manager: AdDialogManager, val context: Context) {
    fun onDismissed() {
        manager.dialog = null
    }
}
