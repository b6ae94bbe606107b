package app.journal

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.statistics.viewmodel.StatistiscChildViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/** Hands the selected week's days to the week page's cards, splitting them off the main thread. */
class StatsObserver(private val viewModel: StatistiscChildViewModel, private val fragment: WeekFragment) :
    Observer<List<BarChartData>?> {
    override fun onChanged(value: List<BarChartData>?) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            fragment.loadChartDataSuspend(value)
        }
    }
}
