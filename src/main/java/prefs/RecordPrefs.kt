package prefs

import sleepdata.SleepDataManager

object RecordPrefs {
    /** When the last saved night ended; 0 before the first. */
    val lastRecordTime: Long get() = SleepDataManager.savedNights().lastOrNull()?.sectionEndDate ?: 0L
}
