package app.dialog

import android.view.View

class DialogClickForwarder(private val dialog: ShortNoteDialog) : View.OnClickListener {
    override fun onClick(v: View?){
        dialog.clickListener?.onClick(v)
    }
}
