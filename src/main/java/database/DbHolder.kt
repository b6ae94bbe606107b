package database

import android.content.Context
import app.valtavan.SleepDaoMaster
import app.valtavan.SleepDaoSession
import app.sleep.SleepStageClassifier
import entity.SampleData
import entity.SleepRecord2
import zalnoren.bratenia.cyritro.sleep.audio.Stages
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
     * Closes the night [sectionId] at [endTime]: each minute's sample is classified into a stage
     * against the night's base level, and the row keeps the stage minutes, the stage of every
     * minute and the night's length. Answers the saved night, or null when no open night exists.
     */
    @JvmStatic
    fun finishNight(sectionId: Long, endTime: Long): UserDataSource? {
        val dao = session?.sleepDataDao ?: return null
        val row = dao.load(sectionId) as SleepRecord2? ?: return null
        val source = UserDataSource(row)
        val samples = samplesOf(sectionId)
        source.sampleTabList = samples
        source.section_end_date = endTime
        row.dullFallSleep = (endTime / 60000L - row.sectionDate / 60000L).toInt()
        var asleepAfter = -1
        samples.forEachIndexed { index, sample ->
            when (SleepStageClassifier.classifyStage(sample.sampleAvgVolume, row.baseDb)) {
                Stages.DEEP -> {
                    source.deepMinute++
                    source.stageArray.add(2)
                }
                Stages.LIGHT -> {
                    source.linghtMinute++
                    source.stageArray.add(1)
                }
                Stages.AWAKE -> {
                    source.awakeMinute++
                    source.stageArray.add(0)
                }
                else -> return@forEachIndexed
            }
            if (asleepAfter < 0 && source.stageArray.last() != 0) asleepAfter = index
        }
        row.asleepAfterLength = maxOf(asleepAfter, 0)
        row.barChartItemStageArray = source.stageArray.joinToString(",")
        row.barChartItemDataArray = samples.joinToString(",") { it.sampleAvgVolume.toInt().toString() }
        row.endSampleId = samples.lastOrNull()?.id ?: 0L
        row.updateId = samples.firstOrNull()?.id ?: 0L
        row.markStatus = 0
        dao.update(row)
        return source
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
