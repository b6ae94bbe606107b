package app.guide

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.SleepNoteDialog
import app.me.profile.SnoozeAlarmDialog
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/**
 * 1: closes the sleep-note dialog; the snooze dialog's done button hands on the smart-snooze switch and the chosen
 * snooze index; else the "track your sleep" button of an empty statistics page.
 */
class TrackMonthClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when {
            kind == 1 -> (target as SleepNoteDialog).dismiss()
            target is SnoozeAlarmDialog -> {
                target.valueChangeListener?.invoke(target.intelligentState, target.snoozePicker?.value ?: 0)
                target.dismiss()
            }
            else -> ((target as Fragment).activity as? MainActivity)?.selectHomeTab()
        }
    }
}
