package app.guide

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.SleepNoteDialog
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** 1: closes the sleep-note dialog; else the "track your sleep" button of an empty statistics page. */
class TrackMonthClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as SleepNoteDialog).dismiss()
            else -> ((target as Fragment).activity as? MainActivity)?.selectHomeTab()
        }
    }
}
