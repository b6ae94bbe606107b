package database

import android.content.Context
import app.valtavan.SleepDaoMaster
import app.valtavan.SleepDaoSession
import app.alarm.SleepAnalyzer
import entity.SampleData
import entity.SleepRecord2
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSampleDataDao
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** Holds the one greenDAO session over the sleep database. */
object DbHolder {
    private var helper: SleepDaoMaster.DevOpenHelper? = null

    private var opened: SleepDaoSession? = null

    @JvmStatic
    val session: SleepDaoSession?
        get() = opened ?: SleepApplication.appContext?.let { open(it) }

    @JvmStatic
    @Synchronized
    fun open(context: Context): SleepDaoSession {
        opened?.let { return it }
        val openHelper = SleepDaoMaster.DevOpenHelper(context.applicationContext)
        helper = openHelper
        val created = SleepDaoMaster(openHelper.writableDatabase).newSession()
        opened = created
        return created
    }

    /** Closes the database; the next use opens it again. */
    @JvmStatic
    @Synchronized
    fun close() {
        helper?.close()
        helper = null
        opened = null
    }

    /** Stores one minute's sample of the night [sectionId] and answers its row id. */
    @JvmStatic
    fun insertSample(
        sectionId: Long,
        minVolume: Float,
        maxVolume: Float,
        avgVolume: Float,
        repeatCount: Int,
        sampleIndex: Long,
        lastDuration: Long,
        baseDb: Float,
        maxDx: Float,
        maxDy: Float,
        maxDz: Float
    ): Long {
        val dao = session?.sampleDataDao ?: return -1L
        val sample = SampleData()
        sample.sampleStartTime = sampleIndex
        sample.parentSectionId = sectionId
        sample.sampleMinVolume = minVolume
        sample.sampleMaxVolume = maxVolume
        sample.sampleAvgVolume = avgVolume
        sample.sampleRepeatCount = repeatCount
        sample.sampleCurrtime = System.currentTimeMillis()
        sample.sampleLastDuration = lastDuration
        sample.sampleBaseDb = baseDb
        sample.sensorMaxDx = maxDx
        sample.sensorMaxDy = maxDy
        sample.sensorMaxDz = maxDz
        return dao.insert(sample)
    }

    /** Stores the row of a night that starts at [startTime] (its section id); it stays open (-1). */
    @JvmStatic
    fun startNight(startTime: Long, baseDb: Int, sleepGoal: Long): Long {
        val dao = session?.sleepDataDao ?: return -1L
        val row = SleepRecord2()
        row.id = startTime
        row.sectionDate = startTime
        row.sectionEndDate = startTime
        row.markStatus = -1
        row.baseDb = baseDb
        row.sleepGoal = sleepGoal
        dao.insertOrReplace(row)
        return startTime
    }

    /** The samples recorded for the night [sectionId], oldest first. */
    @JvmStatic
    fun samplesOf(sectionId: Long): List<SampleData> {
        val dao = session?.sampleDataDao ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        return dao.queryBuilder()
            .where(UserSampleDataDao.Properties.ParentSectionId.eq(sectionId))
            .orderAsc(UserSampleDataDao.Properties.Id)
            .list() as List<SampleData>
    }

    /**
     * Closes the night [sectionId] at [endTime]: SleepAnalyzer turns the night's minute samples
     * into its stages (each ten-minute bar classified against the night's base level), the stage
     * minutes, the time to fall asleep and the score; the row keeps them and is closed (0).
     * Answers the saved night, or null when no such night exists.
     */
    @JvmStatic
    fun finishNight(context: Context, sectionId: Long, endTime: Long): UserDataSource? {
        val dao = session?.sleepDataDao ?: return null
        val row = dao.load(sectionId) as SleepRecord2? ?: return null
        val samples = samplesOf(sectionId)
        row.sectionEndDate = endTime
        row.updateId = samples.firstOrNull()?.id ?: 0L
        row.endSampleId = samples.lastOrNull()?.id ?: 0L
        val source = UserDataSource(row)
        source.setSampleTabList(samples)
        SleepAnalyzer.analyzeSleepData(context, source)
        row.barChartItemStageArray = source.stageArray.joinToString(",")
        row.barChartItemDataArray = source.chartPoints.joinToString(",")
        row.markStatus = 0
        dao.update(row)
        return source
    }

    /** The notes and the wake-up mood kept with a night's row. */
    object NoteStore {
        /** Keeps [mood] (0 bad, 1 so-so, 2 good) on the night [sectionId]. */
        @JvmStatic
        fun saveMood(mood: Int, sectionId: Long, time: Long) {
            val dao = session?.sleepDataDao ?: return
            val row = dao.load(sectionId) as SleepRecord2? ?: return
            row.sleepMood = mood
            row.sleepMoodUpdateTime = time
            dao.update(row)
        }

        /** Keeps [notes] as the note tags of the night [sectionId]. */
        @JvmStatic
        fun saveNotes(sectionId: Long, time: Long, notes: List<String>) {
            val dao = session?.sleepDataDao ?: return
            val row = dao.load(sectionId) as SleepRecord2? ?: return
            row.sleepNotes = ArrayList(notes)
            row.sleepNotesUpdateTime = time
            dao.update(row)
        }
    }

    /** Removes the night [sectionId] and its samples. */
    @JvmStatic
    fun discardNight(sectionId: Long) {
        val current = session ?: return
        current.sampleDataDao.queryBuilder()
            .where(UserSampleDataDao.Properties.ParentSectionId.eq(sectionId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        current.sleepDataDao.deleteByKey(sectionId)
    }
}
