package repo

import com.google.firebase.auth.FirebaseAuth
import database.DbHolder
import entity.SleepRecord2
import org.greenrobot.greendao.AbstractDao
import time.DateUtils
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao

/** The stored nights, as the reminder rules read them. */
object SleepRecordRepo {
    /** The database's daos; null while no database can be opened. */
    class Adapter(@Suppress("UNCHECKED_CAST") val userSleepDataDao: AbstractDao<SleepRecord2, Long>)

    @Suppress("UNCHECKED_CAST")
    val adapter: Adapter?
        get() = DbHolder.session?.let { Adapter(it.sleepDataDao as AbstractDao<SleepRecord2, Long>) }

    private fun nights(): List<SleepRecord2> = adapter?.userSleepDataDao?.queryBuilder()
        ?.where(UserSleepDataDao.Properties.Delete.eq(false), UserSleepDataDao.Properties.MarkStatus.`in`(-1))
        ?.list() ?: emptyList()

    /** Days in a row, up to today or yesterday, on which a night ended. */
    fun recordStreak(): Int {
        val days = nights().map { DateUtils.getDayStart(it.endTime) }.toSet()
        var day = DateUtils.getDayStart(System.currentTimeMillis())
        if (day !in days) day = DateUtils.getDayStart(day - 1)
        var streak = 0
        while (day in days) {
            streak++
            day = DateUtils.getDayStart(day - 1)
        }
        return streak
    }

    /** A night has already been recorded today. */
    fun hasRecordOverdue(): Boolean {
        val today = DateUtils.getDayStart(System.currentTimeMillis())
        return nights().any { DateUtils.getDayStart(it.startTime) == today }
    }

    /** The user is signed in. */
    fun isLoginUser(): Boolean = FirebaseAuth.getInstance()?.currentUser != null
}
