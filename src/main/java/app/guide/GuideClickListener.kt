package app.guide

import android.view.View
import app.syderex.PermissionGuideDialog

/** The permission guide's cancel button: the dialog notes the action and closes. */
class GuideClickListener(private val dialog: PermissionGuideDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            3 -> {
                dialog.onClick(view)
                dialog.dismiss()
            }
        }
    }
}
