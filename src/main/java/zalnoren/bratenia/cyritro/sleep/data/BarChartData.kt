/*
 * A serializable holder for the numbers behind one bar of a sleep chart, which code elsewhere
 * reads and writes. It can be built empty and filled one property at a time, or built with the
 * full constructor, which sets every property in one call. It has no logic of its own apart from a
 * readable toString.
 */
package zalnoren.bratenia.cyritro.sleep.data

import java.io.Serializable

open class BarChartData() : Serializable {

    /**
     * The chart type names which chart this bar belongs to. Plain enum constants are handled by
     * Java serialization, so a chartType value survives being serialized.
     */
    enum class ChartType {
        DURATION, QUALITY, DEBT, BEDORWAKE, DEFAULT,NOISE
    }

    /**
     * Every property defaults to zero, false or DEFAULT, so an object built with the empty
     * constructor has usable values even before any setters run.
     */
    var dateTime: Long = 0
    var dateEndTime = 0L
    var avg = 0L
    var min = 0L
    var max = 0L
    var value = 0L
    var sleepGoals = 0L
    var userSettingDuration = 0L
    var inBed = 0L
    var asleepafter = 0
    var asleep = 0
    var awake = 0
    var new_score = 0f;
    var section_date = 0L

    var chartType = ChartType.DEFAULT

    var base_db = 0f
    var dur_fall_sleep = 0

    var isHaveData = false

    /**
     * It delegates to the empty constructor first, which applies all the defaults, and then
     * overwrites each of the 18 properties with its argument in declaration order.
     */
    constructor(
        dateTime: Long,
        dateEndTime: Long,
        avg: Long,
        min: Long,
        max: Long,
        value: Long,
        sleepGoals: Long,
        userSettingDuration: Long,
        inBed: Long,
        asleepafter: Int,
        asleep: Int,
        awake: Int,
        new_score: Float,
        section_date: Long,
        chartType: ChartType,
        base_db: Float,
        dur_fall_sleep: Int,
        isHaveData: Boolean
    ) : this() {
        this.dateTime = dateTime
        this.dateEndTime = dateEndTime
        this.avg = avg
        this.min = min
        this.max = max
        this.value = value
        this.sleepGoals = sleepGoals
        this.userSettingDuration = userSettingDuration
        this.inBed = inBed
        this.asleepafter = asleepafter
        this.asleep = asleep
        this.awake = awake
        this.new_score = new_score
        this.section_date = section_date
        this.chartType = chartType
        this.base_db = base_db
        this.dur_fall_sleep = dur_fall_sleep
        this.isHaveData = isHaveData
    }

    /**
     * It prints every property by name, in the same order as the constructor parameters, which
     * makes logged instances easy to compare.
     */
    override fun toString(): String {
        return "BarChartData(dateTime=$dateTime, dateEndTime=$dateEndTime, avg=$avg, min=$min, max=$max, value=$value, sleepGoals=$sleepGoals, userSettingDuration=$userSettingDuration, inBed=$inBed, asleepafter=$asleepafter, asleep=$asleep, awake=$awake, new_score=$new_score, section_date=$section_date, chartType=$chartType, base_db=$base_db, dur_fall_sleep=$dur_fall_sleep, isHaveData=$isHaveData)"
    }


}
