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
    /** The saved nights once loaded (the cache that deleting a night updates). */
    @JvmStatic
    val sourceList: MutableList<UserDataSource> = ArrayList()

    /** The nights of the page shown before (the chart pages' copy). */
    @JvmStatic
    val secondSourceList: MutableList<UserDataSource> = ArrayList()

    @JvmStatic
    var primaryRecords: List<UserDataSource>? = null

    /** The nights that the chart pages fall back on when the tab hands them none. */
    @JvmStatic
    val cachedUserData: List<UserDataSource> get() = sourceList

    /** The nights that the day-split setting moves between days (section_date_temp). */
    @JvmStatic
    val records: List<UserDataSource> get() = sourceList

    @JvmStatic
    val cachedSessions: List<UserDataSource> get() = sourceList

    /** The same nights, as the Health Connect debug screen counts them by source. */
    @JvmStatic
    val sources: List<UserDataSource> get() = sourceList

    @JvmStatic
    var defaultRecords: List<UserDataSource>? = null

    /** A copy of defaultRecords, for the pages that fill it in place. */
    @JvmStatic
    val userDataSources: ArrayList<UserDataSource>? get() = defaultRecords?.let { ArrayList(it) }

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
        sourceList.clear()
        sourceList.addAll(records)
        primaryRecords = records
        return records
    }

    @JvmStatic
    fun reset() {
        sourceList.clear()
        secondSourceList.clear()
        primaryRecords = null
        defaultRecords = null
    }
}
