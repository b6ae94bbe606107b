package app.statistics.viewmodel

import analytics.AnalyticsManager
import app.alarm.AppConstants
import entity.SleepRecord2
import query.QueryBuilder
import query.QueryCondition.PropertyCondition
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import storage.DbHolder
import storage.SleepCache
import strings.StringDecoder
import java.util.Objects
import kotlin.math.max

fun deleteUserDataSourceByDb(
    userDataSource: UserDataSource?,
    list: MutableList<UserDataSource>?,
    viewModel: JournalViewModel,
    findBeforeSleepData: List<UserDataSource>?
) {
    if (userDataSource != null) {
        if (list != null) {
            val indexOf = list.indexOf(userDataSource)
            if (list.size > 1) {
                viewModel.currentSource = list[max(if (indexOf == 0) indexOf + 1 else indexOf - 1, 0)]
            }
            if (findBeforeSleepData != null && findBeforeSleepData.size > 1) {
                val of = findBeforeSleepData.indexOf(userDataSource)
                if (of == 0) {
                    viewModel.currentSource = findBeforeSleepData[of + 1]
                }
            }
        }
        StringDecoder.decode("", "")
        try {
            DbHolder.daoSession?.sleepDataDao?.apply {
                val build = QueryBuilder(this)
                build.where(PropertyCondition(UserSleepDataDao.Properties.Id, userDataSource.section_id))
                val record = build.unique() as SleepRecord2
                record.isDelete = true
                update(record)
            }
        }  catch (e: java.lang.Exception) {
            AppConstants.tag
            StringDecoder.decode("", "")
            Objects.toString(e.cause)
        }
        SleepCache.sourceList.apply {
            if (contains(userDataSource)) {
                remove(userDataSource)
            }
        }

        SleepCache.secondSourceList.apply {
            if (this.contains(userDataSource)) {
                this.remove(userDataSource)
            }
        }
        AnalyticsManager.instance.post(StringDecoder.decode("", ""), list)
        if (list != null) {
            AnalyticsManager.instance.post(StringDecoder.decode("", ""), list)
            if (list.size == 0) {
                viewModel.emptyDataLive.j(list)
                return
            }
        }
        if (viewModel.currentSource == null) {
            return
        }
        if (list != null) {
            viewModel.listLive.j(list)
        }
    }
}
