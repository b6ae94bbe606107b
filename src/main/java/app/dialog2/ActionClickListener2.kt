/*
 * Routes a click to one of several owners by an integer action code, casting the stored target to
 * the type that code implies. A target that does not match its code throws ClassCastException only
 * when the click arrives. Code 0 reports a choice to an UnsavedChangesDialog, and 2 closes a
 * ShortNoteDialog and then forwards the click. Any code other than 0 to 3 confirms and closes a
 * SleepWallpaperPopup.
 */
package app.dialog2

import android.view.View
import app.dialog.ShortNoteDialog
import app.me.profile.LoginDialog
import app.me.profile.MeRecordsDialog
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.SleepWallpaperPopup

class ActionClickListener2(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as UnsavedChangesDialog).apply {
                val saveNewView = saveNewLayout
                // A missing or visible "save new" option counts as shown
                val saveNewShown = !(saveNewView != null && saveNewView.visibility != View.VISIBLE)
                // A visible or missing save-new option reports choice 3; one that exists but is
                // hidden or gone reports 1.
                choiceListener?.invoke(if (saveNewShown) 3 else 1)
                dismiss()
            }

            1 -> (target as DealNoteTagActivity).updateState(true)
            2 -> (target as ShortNoteDialog).apply {
                dismiss()
                // The forwarded click still receives the original view v, even though the dialog
                // is already dismissed.
                clickListener?.onClick(v)
            }

            3 -> LoginDialog((target as MeRecordsDialog).hostContext).show()
            else -> (target as SleepWallpaperPopup).apply {
                listener?.onConfirm()
                dismiss(true)
            }
        }
    }

}
