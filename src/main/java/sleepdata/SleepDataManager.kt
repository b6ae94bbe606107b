package sleepdata

import android.content.Context
import database.DbHolder
import entity.SleepRecord2
import java.util.Calendar
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimal
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimalResult

/** The sleep-day challenge read from the saved nights: how many days are done, and the sleep animal they give. */
object SleepDataManager {
    const val DAYS = 5

    class Config(val nights: List<SleepRecord2>, val animal: SleepAnimal?) {
        /** The days done: the calendar days with a saved night, at most five. */
        val sleepDay: Int = nights.map { dayOf(it.sectionDate) }.distinct().size.coerceAtMost(DAYS)
    }

    fun getConfig(context: Context): Config = savedNights().let { Config(it, animalOf(it)) }

    /** The saved (closed, not deleted) nights, oldest first. */
    fun savedNights(): List<SleepRecord2> {
        val dao = DbHolder.session?.sleepDataDao ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        return dao.queryBuilder()
            .where(UserSleepDataDao.Properties.Delete.eq(false), UserSleepDataDao.Properties.MarkStatus.ge(0))
            .orderAsc(UserSleepDataDao.Properties.Section_date)
            .list() as List<SleepRecord2>
    }

    /**
     * The animal of [nights]: a dolphin when their mean score (out of 10) is under 5; otherwise by the mean bedtime
     * (hours after noon): a lion before 22:00, a wolf from midnight, a bear between. None without nights.
     */
    fun animalOf(nights: List<SleepRecord2>): SleepAnimal? {
        if (nights.isEmpty()) return null
        if (nights.map { it.fractionScore }.average() < 5) return SleepAnimal.DOLPHIN
        val bedtime = nights.map { hoursAfterNoon(it.sectionDate) }.average()
        return when {
            bedtime < 10 -> SleepAnimal.LION
            bedtime >= 12 -> SleepAnimal.WOLF
            else -> SleepAnimal.BEAR
        }
    }

    /** The result of the fifth day: the animal, its name, and the mean time asleep; null before five days. */
    fun resultOf(context: Context): SleepAnimalResult? {
        val config = getConfig(context)
        val animal = config.animal ?: return null
        if (config.sleepDay < DAYS) return null
        val asleep = config.nights.map { (it.deepLength + it.lightLength + it.remLength) * 60_000L }.average()
        return SleepAnimalResult(animal, context.getString(animal.title), null, asleep.toInt())
    }

    private fun dayOf(time: Long) = Calendar.getInstance().run {
        timeInMillis = time
        get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
    }

    private fun hoursAfterNoon(time: Long) = Calendar.getInstance().run {
        timeInMillis = time
        (get(Calendar.HOUR_OF_DAY) + 12) % 24 + get(Calendar.MINUTE) / 60.0
    }
}
