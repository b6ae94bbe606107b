/*
 * On each change, stores a mutable copy of the received UserDataSource list in the fragment's
 * dataSources. It then posts the original list through EventCenter under a key taken from
 * MonthFragment's class, and logs the stored list's size.
 */
package app.journal

import androidx.lifecycle.Observer
import app.alarm.ErrorLogger
import event.EventCenter
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment

class StatisticsDataObserver(private val fragment: StatisticsFragment): Observer<Any> {
    override fun onChanged(t: Any) {
        val userDataSources = t as List<UserDataSource>
        // toMutableList builds a new list, so later edits to dataSources do not touch the list
        // that is posted below.
        fragment.dataSources = userDataSources.toMutableList()
        // Subscribers receive this list only if they register with the same
        // MonthFragment::class.toString() key.
        EventCenter.instance
            .post(
                MonthFragment::class.toString(),
                userDataSources
            )
        ErrorLogger.log(
            fragment.requireHostActivity(),
            StringDecoder.decode("", "") + fragment.dataSources.size.toString()
        )
    }
}
