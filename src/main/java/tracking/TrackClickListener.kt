package tracking

import android.view.View
import app.journal.JournalFragment
import zalnoren.bratenia.cyritro.sleep.R

/** "Track your sleep" of the empty journal: opens the main screen's home tab, where a night starts. */
class TrackClickListener(private val owner: JournalFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity?.findViewById<View>(R.id.navigation_home)?.performClick()
    }
}
