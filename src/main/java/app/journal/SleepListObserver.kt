/*
 * Observes a month fragment's list of sleep records and picks what to load. If any record spans at
 * least 30 minutes and isHadPremium() is false or isFreeTrial is true, loading listeners get false
 * and week data is built from the list. Otherwise listeners get true and default data is
 * requested.
 */
package app.journal

import androidx.lifecycle.Observer
import app.premium.PremiumBilling
import logging.Logger
import app.premium.PremiumCache
import strings.StringDecoder
import java.util.ConcurrentModificationException
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

class SleepListObserver(private val owner: MonthFragment) : Observer<List<UserDataSource>?> {
    override fun onChanged(list: List<UserDataSource>?) {
        Logger.info(StringDecoder.decode("", ""))
        try {
            var longSleeping = false
            if (!list.isNullOrEmpty()) {
                for (sleepInfo in list!!) {
                    // Timestamps are in milliseconds, so dividing by 60000 gives whole minutes; a
                    // span of 1800000 ms is 30 minutes and counts.
                    if ((sleepInfo.section_end_date - sleepInfo.section_date) / (1000 * 60) >= 30) {
                        longSleeping = true
                        break
                    }
                }
            }

            if (list != null && list.isNotEmpty() && longSleeping && (!PremiumBilling.isHadPremium() || PremiumCache.isFreeTrial)) {
                for (adapterItem in owner.adapterItems) {
                    if (adapterItem is JournalFragment.OnLoadingChangeListener) {
                        adapterItem.onStateChanged(false)
                    }
                }

                owner.viewModel.dealWeekBySection_id(list, false)
            } else {
                for (adapterItem in owner.adapterItems) {
                    if (adapterItem is JournalFragment.OnLoadingChangeListener) {
                        adapterItem.onStateChanged(true)
                    }

                    owner.viewModel.getDefaultData(owner.requireActivity())
                }
            }
        } catch (e: ConcurrentModificationException) {
        }
    }
}
