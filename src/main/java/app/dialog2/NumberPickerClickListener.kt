/*
 * Handles closing for the unsaved-changes dialog and saving for the snooze setting dialog, chosen
 * by kind.
 */
package app.dialog2

import android.app.Dialog
import android.view.View
import app.settings.AppSettings2
import app.me.profile.SnoozeSettingDialog

class NumberPickerClickListener(val target: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as UnsavedChangesDialog).dismiss()
            else -> {
                val dialog = target as SnoozeSettingDialog
                AppSettings2.syncEnabled = dialog.intelligentEnabled
                val value = dialog.snoozePicker?.value ?: 0
                // The picker index maps to the interval in steps of 5: index 0 gives 5 and index 2
                // gives 15, and a missing picker counts as index 0.
                AppSettings2.setSnoozeInterval((value + 1) * 5)
                dialog.clickListener?.onClick(view)
                dialog.dismiss()
            }
        }
    }
}
