package app.iap

import android.view.View
import app.syderex.PermissionGuideDialog

/** The permission guide's confirm button: the dialog works the next permission row through. */
class ConfirmClickListener(private val dialog: PermissionGuideDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            1 -> dialog.onClick(view)
        }
    }
}
