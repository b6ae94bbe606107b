/*
 * Builds one tag view per position for a TagFlowLayout inside the quality-note card.
 */
package app.sleep.audio

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.settings.SleepTextUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagAdapter

class NoteTagAdapter(
    val noteAdapter: SleepQualityNoteAdapter,
    val holder: SleepQualityNoteAdapter.NoteViewHolder,
    list: ArrayList<String>
) : TagAdapter<String>(list) {

    /**
     * The passed item t is not used. The text comes from holder.selectedTags at the same position,
     * translated with the adapter's context, or with the application context when that is null.
     */
    override fun getView(position: Int, t: String?): View {
        val view =
            LayoutInflater.from(noteAdapter.context).inflate(R.layout.sleep_note_adapter_item, holder.goodFlowLayout, false)
        val tvNote = view.findViewById<View>(R.id.tv_note) as TextView
        val context = noteAdapter.context
        tvNote.text = SleepTextUtils.translateTag(context ?: com.bumptech.glide.e_2.appContext(), holder.selectedTags[position])
        return view
    }
}
