/*
 * Configures a ToastDialog, using the success icon when isPositive and the notify icon otherwise,
 * and sets the title in both cases.
 */
package app.alarm

import app.toast.ToastDialog
import zalnoren.bratenia.cyritro.sleep.R

class ShowTitleAction(
    private val isPositive: Boolean,
    private val title: String
) : (ToastDialog) -> Unit {

    override fun invoke(toastDialog: ToastDialog) {
        if (isPositive) {
            toastDialog.setSuccessIcon()
        } else {
            toastDialog.setIcon(R.drawable.icon_taost_notify)
        }
        toastDialog.setTitle(title)
    }
}
