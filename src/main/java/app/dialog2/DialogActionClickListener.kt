/*
 * Routes clicks by action code to a volume edit dialog, a note tag activity, a short note dialog,
 * a time split dialog or a week fragment. The target is cast on each click, so the code and the
 * target type must agree. The time split branch writes a rounded limit into AppSettings2. The week
 * branch computes the next page index and clears AppSettings2.offlineMode.
 */
package app.dialog2

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewpager2.widget.ViewPager2
import app.dialog.DealNoteTagDialog
import app.dialog.ShortNoteDialog
import app.journal.WeekFragment
import app.listener.NoteDismissListener
import app.listener.NoteTextWatcher
import app.listener.SaveNoteClickListener
import app.me.profile.TimeSplitDialog
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity

class DialogActionClickListener(val target: View.OnCreateContextMenuListener, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as CustomVolumeEditDialog).cancel()
            // Shows the mask layer before opening the note dialog, and hands the activity to the
            // dismiss, save and text listeners. Each listener gets both the dialog and the
            // activity, so it can reach either one.
            1 -> (target as DealNoteTagActivity).apply activity@{
                (findCachedViewById(R.id.rl_mask_layer) as RelativeLayout).visibility =
                    View.VISIBLE

                DealNoteTagDialog(this).apply {
                    show()
                    setOnDismissListener(NoteDismissListener(this@activity))
                    val saveNoteClickListener = SaveNoteClickListener(
                        this,
                        this@activity
                    )
                    findViewById<TextView>(R.id.tv_save_note).setOnClickListener(
                        saveNoteClickListener
                    )

                    val textWatcher = NoteTextWatcher(
                        this,
                        this@activity
                    )
                    // Uses a safe call, so a layout without the edit text simply gets no watcher.
                    findViewById<AppCompatEditText>(R.id.appcompat_edittext)?.addTextChangedListener(
                        textWatcher
                    )
                }
            }

            2 -> (target as ShortNoteDialog).clickListener?.onClick(v)
            3 -> (target as TimeSplitDialog).apply {
                dismiss()
                val hours = hourPicker?.value ?: 0
                val minutes = minutePicker?.value ?: 0
                // Minutes are rounded to a half hour, and missing pickers count as zero. For
                // example, 2 h 15 min stores 150, and 2 h 0 min stores 120.
                AppSettings2.historyLimit = hours * 60 + if (minutes > 0) 30 else 0
                clickListener?.onClick(v)
            }
            else -> (target as WeekFragment).apply {
            val currentIndex =
                (findCachedView(R.id.statistic_week_viewpager) as ViewPager2)
                    .currentItem
            val pageCount = pagerAdapter?.itemCount ?: 0
            // Clamped to the last page. With 5 pages, index 2 gives 3, and index 4 stays 4. The
            // index is only passed to updatePageArrows and is not set on the pager here.
            val targetIndex =
                (currentIndex + 1).coerceAtMost(pageCount - 1)
            updatePageArrows(targetIndex)
            AppSettings2.offlineMode = false
        } }
    }
    
}
