package app.guide

import android.view.View
import app.sleep.audio.MoodNoteAdapter

/** 1: the notes row of a night's mood-and-notes card opens the note dialog with the night's tags checked. */
class NoteClickListener(
    private val kind: Int,
    private val adapter: MoodNoteAdapter,
    private val holder: MoodNoteAdapter.MoodViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1 && !adapter.moodVisible) {
            holder.refreshTags()
            holder.noteDialog.show()
        }
    }
}
