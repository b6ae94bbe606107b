/*
 * Inflates one note item per position into the dialog's flow layout and labels it with the
 * translated tag from dialog.tags; the item argument is not used. Position 0 is always drawn
 * selected, with its icon visible and a distinct background. Every other position hides the icon.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagAdapter
import strings.StringDecoder
import app.settings.SleepTextUtils

class NoteTagAdapter(private val dialog: SleepNoteDialog,
    list: List<String>) :
    TagAdapter<String>(list) {

    override fun getView(
        position: Int,
        item: String?
    ): View {
        val inflate: View = LayoutInflater.from(dialog.context)
            .inflate(R.layout.sleep_note_item, dialog.flowLayout.value, false)
        val noteTagNameView: TextView = inflate.findViewById(R.id.tv_note)
        val noteTagSelectedView:ImageView = inflate.findViewById(R.id.iv_note)
        // Throws if dialog.tags holds null at this position.
        val noteTagName: String = dialog.tags[position]!!
        noteTagNameView.text = SleepTextUtils.translateTag(dialog.context, noteTagName)
        if (position == 0) {
            noteTagSelectedView.visibility = View.VISIBLE
            inflate.setBackgroundResource(R.drawable.note_item_first_select_shape)
        } else {
            noteTagSelectedView.visibility = View.GONE
        }
       StringDecoder.decode("", "")
        return inflate

    }
}
