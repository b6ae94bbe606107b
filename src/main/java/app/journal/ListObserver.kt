/*
 * Stores each LiveData list update on the statistics fragment, then asks the fragment to refresh
 * its state.
 */
package app.journal

import androidx.lifecycle.Observer
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource as SleepSession

class ListObserver(val state: StatisticsChildFragment) : Observer<List<SleepSession>?> {
    override fun onChanged(t: List<SleepSession>?) {
        state.sleepSessions = t
        state.refreshState()
    }
}
