package app.guide

import android.view.View
import app.dialog.ExactAlarmPermissionDialog

/** The exact-alarm dialog's grant button: hands the click to the dialog's listener and closes the dialog. */
class GuideClickHandler(val d: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = d as ExactAlarmPermissionDialog
        dialog.clickListener?.onClick(v)
        dialog.dismiss()
    }
}
