package cache

import database.DbHolder
import entity.SleepRecord2
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao

/**
 * The saved nights as the statistics pages read them, oldest first: primaryRecords once they are
 * loaded from the database; defaultRecords and sampleRecords stand for the records shown before
 * any night is saved (none here).
 */
object SleepCache {
    @JvmStatic
    var primaryRecords: List<UserDataSource>? = null

    @JvmStatic
    var defaultRecords: List<UserDataSource>? = null

    @JvmStatic
    val sampleRecords: List<UserDataSource> = ArrayList()

    /** Reads the closed, not deleted nights from the database and keeps them as primaryRecords. */
    @JvmStatic
    fun load(): List<UserDataSource> {
        val dao = DbHolder.session?.sleepDataDao ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        val rows = dao.queryBuilder()
            .where(UserSleepDataDao.Properties.Delete.eq(false), UserSleepDataDao.Properties.MarkStatus.ge(0))
            .orderAsc(UserSleepDataDao.Properties.Section_date)
            .list() as List<SleepRecord2>
        val records = rows.map { UserDataSource(it) }
        primaryRecords = records
        return records
    }

    @JvmStatic
    fun reset() {
        primaryRecords = null
        defaultRecords = null
    }
}
