/*
 * Forwards a dialog cancel to the target MoodDialog as result -1.
 */
package app.dialog

import android.content.DialogInterface

class DialogCancelListener(val target: MoodDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        target.onResult(-1)
    }
}
