package app.dialog

import android.view.View
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagFlowLayout

/** A tap on a sleep-note tag: the night's saved tags gain it, or lose it when it was there. */
class NoteTagClickListener(private val dialog: SleepNoteDialog) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View, position: Int, parent: TagFlowLayout): Boolean {
        val tag = dialog.tags[position]
        if (!dialog.savedTags.remove(tag)) dialog.savedTags.add(tag)
        return true
    }
}
