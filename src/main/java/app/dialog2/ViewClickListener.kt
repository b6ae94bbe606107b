/*
 * Handles clicks by action code for the volume edit dialog, the note tag activity, the short note
 * dialog, the time split dialog and the week fragment. Each branch casts the target to the type
 * its code implies. It mirrors DialogActionClickListener with reverse actions: updateState(false),
 * a plain dismiss, and a step back one week page.
 */
package app.dialog2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ShortNoteDialog
import app.journal.WeekFragment
import app.me.profile.TimeSplitDialog
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity

class ViewClickListener(val target: View.OnCreateContextMenuListener, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as CustomVolumeEditDialog).apply {
                // onSoundsChanged is called only when sounds is non-null. The dialog is dismissed
                // either way.
                sounds?.let { onSoundsChanged?.invoke(it) }
                dismiss()
            }

            1 -> (target as DealNoteTagActivity).updateState(false)
            2 -> (target as ShortNoteDialog).clickListener?.onClick(v)
            3 -> (target as TimeSplitDialog).dismiss()
            else -> (target as WeekFragment).apply {
            val currentIndex =
                (findCachedView(R.id.statistic_week_viewpager) as ViewPager2)
                    .currentItem
            // Clamped at the first page, so index 0 stays 0 and index 3 gives 2. The result only
            // updates the arrows; the pager item is not changed here.
            val targetIndex = (currentIndex - 1).coerceAtLeast(0)
            updatePageArrows(targetIndex)
            AppSettings2.offlineMode = false
        } }
    }

}
