package app.guide

import android.view.View
import androidx.fragment.app.Fragment
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** The "track your sleep" button of an empty statistics page: back to the home tab, where a night starts. */
class TrackSleepClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        ((target as Fragment).activity as? MainActivity)?.selectHomeTab()
    }
}
