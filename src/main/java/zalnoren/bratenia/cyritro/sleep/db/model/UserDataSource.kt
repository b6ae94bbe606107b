package zalnoren.bratenia.cyritro.sleep.db.model

import entity.SampleData
import entity.SleepRecord2

/**
 * One night as the screens read it: its stored row (USER_SLEEP_DATA) and the minute samples that
 * were recorded for it, with the stage minutes that the night's samples were classified into.
 */
class UserDataSource(val userSleepData: SleepRecord2 = SleepRecord2()) {

    var sampleTabList: List<SampleData>? = null

    var section_id: Long
        get() = userSleepData.id ?: 0L
        set(value) {
            userSleepData.id = value
        }

    var section_date: Long
        get() = userSleepData.sectionDate
        set(value) {
            userSleepData.sectionDate = value
        }

    /** The night's start as the lists place it (a record may be moved into the day before). */
    var section_date_temp: Long = 0L

    var section_end_date: Long
        get() = userSleepData.sectionEndDate
        set(value) {
            userSleepData.sectionEndDate = value
        }

    var base_db: Float
        get() = userSleepData.baseDb.toFloat()
        set(value) {
            userSleepData.baseDb = value.toInt()
        }

    var deepMinute: Int
        get() = userSleepData.deepLength
        set(value) {
            userSleepData.deepLength = value
        }

    var linghtMinute: Int
        get() = userSleepData.lightLength
        set(value) {
            userSleepData.lightLength = value
        }

    var awakeMinute: Int
        get() = userSleepData.awakeLength
        set(value) {
            userSleepData.awakeLength = value
        }

    var remMinute: Int
        get() = userSleepData.remLength
        set(value) {
            userSleepData.remLength = value
        }

    /** Stage code of each stretch of the night: 0 awake, 1 light, 2 deep, 3 REM. */
    val stageArray: ArrayList<Int> = ArrayList()
}
