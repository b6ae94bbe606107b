/*
 * Dismisses the unsaved-changes dialog whenever it is cancelled.
 */
package app.dialog2

import android.content.DialogInterface

class DismissOnCancelListener(val dialog: UnsavedChangesDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        dialog.dismiss()
    }
}
