/*
 * Turns the save button of the new-tag dialog on or off as the user types.
 */
package app.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.dialog.DealNoteTagDialog
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity

/** The new tag's input: saving is possible once it holds more than blanks. */
class NoteTextWatcher(private val dialog: DealNoteTagDialog, private val activity: DealNoteTagActivity) : TextWatcher {
    /**
     * Only the text after each edit counts, so this and onTextChanged do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Null, empty or all-space text turns saving off, so "  " disables it and " a" enables it.
        dialog.findViewById<TextView>(R.id.tv_save_note).isEnabled = !s.isNullOrBlank()
    }
}
