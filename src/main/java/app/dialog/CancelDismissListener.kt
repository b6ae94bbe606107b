/*
 * Dismisses the held SleepNoteDialog whenever the dialog this listener is registered on is
 * cancelled.
 */
package app.dialog

import android.content.DialogInterface

class CancelDismissListener(private val target: SleepNoteDialog) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        target.dismiss()
    }
}
