package app.listeners

import android.app.Dialog
import android.view.View

/** A dialog's cancel button: it closes the dialog. */
class CancelClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        (target as Dialog).dismiss()
    }
}
