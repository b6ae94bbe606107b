/*
 * Observes a source whose values are cast to a list of UserDataSource. On each change it launches
 * LoadChartDataSuspend with that list and the week fragment, on the Default dispatcher inside the
 * child view model's viewModelScope.
 */
package app.journal

import app.statistics.viewmodel.StatistiscChildViewModel as StatisticsChildViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

class StatisticsDataCoroutineObserver(
    private val scope: StatisticsChildViewModel,
    private val viewModel: WeekStatisticsFragment
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        val userDataSources = t as List<UserDataSource>
        // Loading runs off the main thread, and any unfinished load is cancelled when that view
        // model is cleared.
        scope.viewModelScope.launch(Dispatchers.Default) {
            LoadChartDataSuspend(userDataSources, viewModel)
        }
    }
}
