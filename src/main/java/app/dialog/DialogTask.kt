/*
 * Deferred work keyed by mode. Mode 0 measures a DealNoteTagDialog's window, registers the dialog
 * for layout changes and opens the keyboard on its edit text, and any other mode dismisses a
 * LoginDialog.
 */
package app.dialog

import android.app.Dialog
import androidx.appcompat.widget.AppCompatEditText
import app.me.profile.LoginDialog
import zalnoren.bratenia.cyritro.sleep.R

class DialogTask(val dialog: Dialog, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val d = dialog as DealNoteTagDialog
                if (d.getWindow() != null) {
                    val window = d.getWindow()!!.getDecorView()
                    val intArray = d.location
                    window.getLocationOnScreen(intArray)
                    // getLocationOnScreen fills location in place with x then y, so offset is a
                    // third of the y coordinate: y 900 gives 300.
                    d.offset = intArray[1] / 3
                    window.addOnLayoutChangeListener(d)
                }
                val editText = d.findViewById<AppCompatEditText>(R.id.appcompat_edittext)
                d.inputManager.showSoftInput(editText, -1)
            }

            else -> {
                val d = dialog as LoginDialog
                d.dismiss()
            }
        }
    }

}
