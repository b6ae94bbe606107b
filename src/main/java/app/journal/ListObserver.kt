package app.journal

import androidx.lifecycle.Observer

class ListObserver(val state: StatisticsChildFragment) : Observer<MutableList<SleepSession>?> {
    override fun onChanged(t: MutableList<SleepSession>?) {
        state.sleepSessions = t
        state.refreshState()
    }
}
