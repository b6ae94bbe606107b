/*
 * Soft-deletes a sleep record and moves the journal view to a neighbouring record. The new current
 * source is picked from the passed lists before the database update runs. Next, the stored row's
 * delete flag is set and the record is removed from both in-memory caches. Finally, analytics
 * events are posted, then either the empty state or the list is published.
 */
package app.statistics.viewmodel

import analytics.AnalyticsManager
import app.alarm.AppConstants
import entity.SleepRecord2
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import database.DbHolder
import cache.SleepCache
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
                // Index 0 moves forward to 1, and any other index moves back one. max turns a
                // missing record's -1 into -2 and then 0.
                viewModel.currentSource = list[max(if (indexOf == 0) indexOf + 1 else indexOf - 1, 0)]
            }
            // When the record is first in the second list, its successor there overrides the
            // choice made above.
            if (findBeforeSleepData != null && findBeforeSleepData.size > 1) {
                val of = findBeforeSleepData.indexOf(userDataSource)
                if (of == 0) {
                    viewModel.currentSource = findBeforeSleepData[of + 1]
                }
            }
        }
        StringDecoder.decode("", "")
        try {
            // The row is kept and only its delete flag is updated. Nothing runs when the session
            // or dao is null.
            DbHolder.session?.sleepDataDao?.apply {
                val build = queryBuilder()
                build.where(UserSleepDataDao.Properties.Id.eq(userDataSource.section_id))
                // A missing row makes unique return null, and the non-null cast then throws into
                // the catch below.
                val record = build.unique() as SleepRecord2
                record.delete = true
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
        // This first event is sent even for a null list, using an empty list in its place.
        AnalyticsManager.instance.post(StringDecoder.decode("", ""), list ?: ArrayList<UserDataSource>())
        if (list != null) {
            AnalyticsManager.instance.post(StringDecoder.decode("", ""), list)
            // This list is not changed here, so it is empty only if the caller passed it that way.
            // The empty state then replaces the list update.
            if (list.size == 0) {
                viewModel.emptyDataLive.postValue(list)
                return
            }
        }
        // With no current source, for example when a one-item list matched nothing, listLive is
        // not posted.
        if (viewModel.currentSource == null) {
            return
        }
        if (list != null) {
            viewModel.listLive.postValue(list)
        }
    }
}
