package observers

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.journal.MonthFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/** Hands the selected month's days to the month page's cards, splitting them off the main thread. */
class MonthBarChartObserver(private val fragment: MonthFragment) : Observer<List<BarChartData>?> {
    override fun onChanged(value: List<BarChartData>?) {
        fragment.viewModel.viewModelScope.launch(Dispatchers.Default) {
            fragment.loadMonthData(value)
        }
    }
}
