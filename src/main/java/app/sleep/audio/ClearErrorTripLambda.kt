/*
 * Clears the error state of a sleep record. It first resets the in-memory UserDataSource flags,
 * then loads the stored SleepRecord2 whose id equals the last saved id and rewrites its dataType.
 * Any exception from the database work is logged and swallowed.
 */
package app.sleep.audio

import org.greenrobot.greendao.query.QueryBuilder
import logging.Logger
import app.settings.AppSettings2
import database.DbHolder
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import entity.SleepRecord2

class ClearErrorTripLambda(private val record: UserDataSource) {
    operator fun invoke() {
        record.isErrorDataType = 0
        record.showTrip = true
        try {
            val session = DbHolder.session
            // With no open session the in-memory flags still change, but nothing is written.
            if (session != null) {
                val userSleepDataDao = session.sleepDataDao
                // Load the stored record whose id matches the last saved id
                @Suppress("UNCHECKED_CAST")
                val builder: QueryBuilder<SleepRecord2> = userSleepDataDao.queryBuilder() as QueryBuilder<SleepRecord2>
                builder.limit(1)
                builder.where(
                    UserSleepDataDao.Properties.Id.eq(
                        AppSettings2.instance.lastUpdated
                    )
                )
                val unique: SleepRecord2? = builder.unique()
                if (unique != null) {
                    // A stored type of 2 becomes 1 and is not marked dirty; any other type, for
                    // example 5, becomes 0 and is marked dirty.
                    if (unique.dataType == 2) {
                        unique.dataType = 1
                    } else {
                        unique.dataType = 0
                        unique.dirty = true
                    }
                    userSleepDataDao.update(unique)
                }
            }
        } catch (e: Exception) {
            Logger.log(e.message)
        }
    }
}
