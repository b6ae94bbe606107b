package app.track

import android.view.View
import androidx.fragment.app.Fragment
import app.me.profile.SnoozeAlarmDialog
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/**
 * The "track your sleep" button that an empty month page shows once the premium guide goes: back to the home tab.
 * The snooze dialog's cancel button closes it.
 */
class TrackMonthFallbackClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (target is SnoozeAlarmDialog) return target.dismiss()
        ((target as Fragment).activity as? MainActivity)?.selectHomeTab()
    }
}
