package zalnoren.bratenia.cyritro.sleep.db.model

import recording.AudioFileData
import entity.SampleData
import entity.SleepRecord2
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralSleepStageDataBean
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JournalGeneralDataBean
import zalnoren.bratenia.cyritro.sleep.weight.chart.BarChartView

/**
 * One night as the screens read it: its stored row (USER_SLEEP_DATA) and the minute samples that
 * were recorded for it, with the stage minutes that the night's samples were classified into.
 */
class UserDataSource(val userSleepData: SleepRecord2 = SleepRecord2()) {

    var sampleTabList: List<SampleData>? = null
        private set

    fun setSampleTabList(list: List<SampleData>) {
        sampleTabList = list
    }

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

    /** The watch a night came from; the stored row does not keep it, so 0 for each night read back. */
    var watch_data_source: Int = 0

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

    /** 1 when the night's data looks broken (a long pause in the recording). */
    var isErrorDataType: Int
        get() = userSleepData.dataType
        set(value) {
            userSleepData.dataType = value
        }

    /** True once the night's tip card (a short or broken night) has been dismissed. */
    var showTrip: Boolean
        get() = userSleepData.showtrip
        set(value) {
            userSleepData.showtrip = value
        }

    /** True once the sleeper has taken note of a broken night's card (its button then hides). */
    var isHideProtectBtn = false

    /** Where the night was recorded: 1 for a night imported from a wearable, else 0. */
    var sleepDataType = 0

    /** True when the night is shown on the wake-up screen. */
    var isWakeUpPage = false

    /** Length of the night in minutes. */
    var dur_fall_sleep: Int
        get() = userSleepData.dullFallSleep
        set(value) {
            userSleepData.dullFallSleep = value
        }

    /** Minutes until falling asleep. */
    var assleep_after: Int
        get() = userSleepData.asleepAfterLength
        set(value) {
            userSleepData.asleepAfterLength = value
        }

    var sleep_score: Float
        get() = userSleepData.fractionScore
        set(value) {
            userSleepData.fractionScore = value
        }

    var sleep_goals: Long
        get() = userSleepData.sleepGoal
        set(value) {
            userSleepData.sleepGoal = value
        }

    /** The sleeper's own rating of the night (-1 to 2). */
    var section_ratings: Int
        get() = userSleepData.sleepMood
        set(value) {
            userSleepData.sleepMood = value
        }

    /** The night's note tags (the list that is kept with the row). */
    val noteDataList: MutableList<String>
        get() = userSleepData.sleepNotes ?: ArrayList<String>().also { userSleepData.sleepNotes = it }

    var sleep_notes_updateTime: Long
        get() = userSleepData.sleepNotesUpdateTime
        set(value) {
            userSleepData.sleepNotesUpdateTime = value
        }

    var sleep_mood_updateTime: Long
        get() = userSleepData.sleepMoodUpdateTime
        set(value) {
            userSleepData.sleepMoodUpdateTime = value
        }

    var maxAwake: Float
        get() = userSleepData.maxAwake
        set(value) {
            userSleepData.maxAwake = value
        }

    var minDeep: Float
        get() = userSleepData.minDeep
        set(value) {
            userSleepData.minDeep = value
        }

    var maxDeep = 0f
    var maxLight = 0f
    var minLight = 0f
    var minAwake = 0f
    var maxVolume = 0f
    var minVolume = 0f

    // minutes of the bars of each stage in the chart
    var emptyLength = 0
    var deepLength = 0
    var lightLength = 0
    var awakeLength = 0

    /** The analyser's name for the night's REM minutes. */
    var pinkLength: Int
        get() = remMinute
        set(value) {
            remMinute = value
        }

    var sampleTabSize = 0L
    var durationMinute = 0
    var volumeListSize = 0

    /** The line chart's value of each bar. */
    val chartPoints: ArrayList<Int> = ArrayList()
    var lineChartItemDataList: List<BarChartView.BarModel>? = null
    var barChartItemDataList: List<BarChartView.BarModel>? = null
        private set

    fun setBarChartItemDataList(items: List<BarChartView.BarModel>) {
        barChartItemDataList = items
    }

    /** Length of the night in minutes (the sleep_duration column), which the stage minutes fill. */
    val sleepDuration: Long get() = dur_fall_sleep.toLong()

    /** Minutes asleep: the light, deep and REM minutes, or the night less the time to fall asleep. */
    val assleep: Int
        get() {
            val staged = deepMinute + linghtMinute + remMinute
            return if (staged > 0) staged else maxOf(0, dur_fall_sleep - assleep_after)
        }

    var hasClickAudioDone: Boolean
        get() = userSleepData.boolean1
        set(value) {
            userSleepData.boolean1 = value
        }

    /** The journal's cards of this night once built, and the nights of its week. */
    var journalGeneralDataBeans: List<JournalGeneralDataBean>? = null
    var journalSleepStageDataBean: JounralSleepStageDataBean? = null
    var currSelectUserDataList: List<UserDataSource>? = null
    var mp3FileList: MutableList<AudioFileData>? = null

    /** Fills in the night's length from its times when the row has none. */
    fun checkInbedAndAssleep() {
        if (dur_fall_sleep <= 0) {
            dur_fall_sleep = (section_end_date / 60000L - section_date / 60000L).toInt()
        }
    }
}
