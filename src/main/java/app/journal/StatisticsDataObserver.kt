package app.journal

import androidx.lifecycle.Observer
import app.alarm.ErrorLogger
import k.AnalyticsManager
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment

class StatisticsDataObserver(private val fragment: StatisticsFragment): Observer<Any> {
    override fun onChanged(t: Any?) {
        val userDataSources = t as List<UserDataSource>
        fragment.userDataList = userDataSources
        AnalyticsManager.instance
            .put(
                MonthStatisticsFragment::class.toString(),
                userDataSources
            )
        ErrorLogger.log(
            fragment.requireHostActivity(),
            StringDecoder.decode("", "") + fragment.userDataList?.size.toString()
        )
    }
}
