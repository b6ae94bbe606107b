package app.me.profile

import androidx.appcompat.app.x_2
import app.syderex.PermissionGuideDialog

class DelayedDialogAction(val any: x_2, val i: Int) : Runnable {
    override fun run() {
        when (i) {
            0 -> {
                val loginDialog = any as LoginDialog
                loginDialog.dismiss()
            }
            else -> {
                val guideDialog = any as PermissionGuideDialog
                guideDialog.bindViews()
            }
        }
    }

}
