package app.click

import app.syderex.PermissionGuideDialog

/** Shows the permission guide's battery row as handled once its settings screen has been opened. */
class DelayedClickRunnable(private val dialog: PermissionGuideDialog, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            2 -> dialog.bindViews()
        }
    }
}
