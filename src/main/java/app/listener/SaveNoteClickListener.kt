package app.listener

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.dialog.DealNoteTagDialog
import app.settings.AppSettings2
import org.json.JSONArray
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity

/**
 * Saves the typed tag at the end of the note tags (the JSON list that the note dialog reads) unless
 * it is blank or already there, then closes the dialog.
 */
class SaveNoteClickListener(private val dialog: DealNoteTagDialog, private val activity: DealNoteTagActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val tag = dialog.findViewById<AppCompatEditText>(R.id.appcompat_edittext)?.text?.toString()?.trim().orEmpty()
        if (tag.isEmpty()) return
        val tags = JSONArray(AppSettings2.authToken)
        if ((0 until tags.length()).none { tags.optString(it) == tag }) {
            AppSettings2.authToken = tags.put(tag).toString()
        }
        dialog.dismiss()
    }
}
