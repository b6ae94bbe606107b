/*
 * Builds a platform AlertDialog from resource ids on every show() call and shows it. Only the
 * positive button runs code; the negative button just closes the dialog.
 */
package app.syderex

import android.app.AlertDialog
import android.content.Context

/** A yes/no prompt: title, message, and an action run on the positive button. */
class SleepPromptDialog(
    private val context: Context,
    private val title: Int,
    private val message: Int,
    private val icon: Int?,
    private val positive: Int,
    private val negative: Int,
    private val cancelable: Boolean,
    private val cancelOnTouchOutside: Boolean,
    private val positiveOnClick: () -> Unit,
) {
    fun show() {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(positive) { _, _ -> positiveOnClick() }
            .setNegativeButton(negative, null)
            .setCancelable(cancelable)
        // A null icon leaves the dialog without one.
        icon?.let { builder.setIcon(it) }
        // Touch-outside cancelling is set on the built dialog because the builder offers only
        // setCancelable.
        builder.create().apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }.show()
    }
}
