package jg

import android.view.View
import bg.ObserveStateCollector
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.widget.SleepWatchDeleteView

/** The journal card's "hide data" row: hides the watch night's row and tells the card to hide its data. */
class SleepWatchClickListener(
    private val view: SleepWatchDeleteView,
    private val callback: ObserveStateCollector<Boolean>,
    private val sleep: UserDataSource
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.visibility = View.GONE
        callback.onChanged(true)
    }
}
