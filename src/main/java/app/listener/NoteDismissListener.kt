package app.listener

import android.content.DialogInterface
import android.view.View
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity

/** The new-tag dialog closed: the note tags screen drops its mask and shows the tags as they are now. */
class NoteDismissListener(private val activity: DealNoteTagActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.findCachedViewById(R.id.rl_mask_layer).visibility = View.GONE
        activity.refreshTags()
    }
}
