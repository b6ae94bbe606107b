package app.dialog

import android.content.DialogInterface

class DialogCancelForwarder(private val dialog: ShortNoteDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        this.dialog.clickListener?.onClick(null)
    }


}
