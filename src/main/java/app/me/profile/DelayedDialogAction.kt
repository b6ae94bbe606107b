/*
 * Runnable whose code i picks the action: 0 dismisses a LoginDialog, and any other value calls
 * bindViews on a PermissionGuideDialog. A mismatched dialog type makes the cast throw.
 */
package app.me.profile

import androidx.appcompat.app.AppCompatDialog
import app.syderex.PermissionGuideDialog

class DelayedDialogAction(val any: AppCompatDialog, val i: Int) : Runnable {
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
