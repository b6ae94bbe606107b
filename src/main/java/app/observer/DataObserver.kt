package app.observer

import androidx.lifecycle.Observer
import app.journal.WeekFragment
import app.statistics.viewmodel.StatistiscChildViewModel
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/**
 * The week page's nights: with a night of at least 30 minutes the cards show them, grouped by week;
 * otherwise the cards stand blank over the default nights.
 */
class DataObserver(private val fragment: WeekFragment, private val viewModel: StatistiscChildViewModel) :
    Observer<List<UserDataSource>?> {
    override fun onChanged(value: List<UserDataSource>?) {
        val nights = value?.toList()
        if (!nights.isNullOrEmpty() && nights.any { (it.section_end_date - it.section_date) / (1000 * 60) >= 30 }) {
            fragment.setAllItemsSelected(false)
            viewModel.dealWeekBySection_id(nights, false)
        } else {
            fragment.setAllItemsSelected(true)
            viewModel.getDefaultData(fragment.requireActivity())
        }
    }
}
