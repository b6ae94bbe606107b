/*
 * Inflates one sleep_note_item chip for each tag in the mood card's flow layout and sets its text
 * to the tag as translated by SleepTextUtils.
 */
package app.sleep.audio

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.settings.SleepTextUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagAdapter

/** The note tags of the night on its mood-and-notes card, one chip each. */
class TagFlowAdapter(
    private val adapter: MoodNoteAdapter,
    private val holder: MoodNoteAdapter.MoodViewHolder,
    private val tags: List<String>
) : TagAdapter<String>(tags) {
    override fun getView(position: Int, item: String?): View {
        // The flow layout is passed only for the chip's layout params; it is not attached here.
        val view = LayoutInflater.from(adapter.context).inflate(R.layout.sleep_note_item, holder.flowLayout.value, false)
        view.findViewById<TextView>(R.id.tv_note).text = SleepTextUtils.translateTag(adapter.context!!, tags[position])
        return view
    }
}
