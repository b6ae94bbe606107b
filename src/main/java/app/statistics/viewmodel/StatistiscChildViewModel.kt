/*
 * Turns sleep records into week and month groupings and into one bar-chart row per day for the
 * statistics screens. dealWeekBySection_id groups records by CalendarUtils week and month start
 * and posts both maps. dealWeekQualityData and dealMonthQualityData later read those maps back by
 * position and fill BarChartData rows from them. Because they read LiveData.value, they only see a
 * map after its postValue has been delivered on the main thread. buildCalendar separately groups
 * records under text keys for the journal calendars.
 */
package app.statistics.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.datastore.kotpref.o_2
import app.base.BaseViewModel
import app.sleep.CalendarUtils
import app.alarm.SleepJsonHelper
import cache.SleepCache
import strings.StringDecoder
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs

class StatistiscChildViewModel : BaseViewModel() {

    //睡眠数据;
    val sleepDataLiveData = MutableLiveData<List<UserDataSource>>()
    /**
     * Keys are week start times and values are the records in that week, ordered by when each week
     * first appears in the input.
     */
    val weekSectionMapLiveData = MutableLiveData<LinkedHashMap<Long, ArrayList<UserDataSource>>>()
    val monthSectionMapLiveData = MutableLiveData<LinkedHashMap<Long, ArrayList<UserDataSource>>>()
    val weekBarChartLiveData = MutableLiveData<List<BarChartData>>()
    val monthBarChartLiveData = MutableLiveData<List<BarChartData>>()
    val sleepDataLoadedLiveData = MutableLiveData<Boolean>()
    val sectionListLiveData = MutableLiveData<List<UserDataSource>>()

    /**
     * currentWeekIndex is a position in the month map's values. An empty map or an index past the
     * end posts null to the chart.
     */
    fun dealMonthQualityData(currentWeekIndex: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // This serialises concurrent runs of this block on the scope object. The @Synchronized
            // on dealWeekBySection_id locks the view model itself, which is a different monitor.
            synchronized(viewModelScope) {
                val monthMapValue = monthSectionMapLiveData.value
                if (monthMapValue.isNullOrEmpty() || currentWeekIndex >= monthMapValue.values.toTypedArray().size) {
                    monthBarChartLiveData.postValue(null)
                    return@launch
                }

                val indexItem: MutableList<UserDataSource> =
                    monthMapValue.values.toTypedArray()[currentWeekIndex]
                // The month is taken from the group's first record. Grouping puts only records
                // sharing that month start into one list.
                val startOfMonth = CalendarUtils.startOfMonth(o_2.w(indexItem[0]))
                val calendar = Calendar.getInstance().apply { timeInMillis = startOfMonth }
                // Gives the number of rows, for example 31 for a 31-day month. Setting
                // DAY_OF_MONTH then keeps startOfMonth's time of day.
                val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val dateList = ArrayList<BarChartData>()
                for (day in 1..daysInMonth) {
                    calendar.set(Calendar.DAY_OF_MONTH, day)
                    Logger.log("${CalendarUtils.dayOfMonth(calendar.timeInMillis)}")
                    dateList.add(BarChartData().apply {
                        dateTime = calendar.timeInMillis
                    })
                }
                var hasData = false
                indexItem.forEach { sleepData: UserDataSource ->
                    val indexData =  CalendarUtils.dayOfMonth(o_2.w(sleepData))
                    Logger.log("$indexData")
                    // dayOfMonth is 1-based, so day 1 fills row 0.
                    with(dateList[indexData - 1]) {
                        // A row is overwritten only when the record's assleep is at least the
                        // stored asleep, so among several nights on one day the largest assleep
                        // wins and ties go to the later record. The month chart filters on
                        // dur_fall_sleep, while the week chart filters on sleepDuration.
                        if (indexData == CalendarUtils.dayOfMonth(dateTime) && asleep <= sleepData.assleep && sleepData.dur_fall_sleep >= 30) {
                            sleepGoals = sleepData.sleepDuration
                            new_score = sleepData.sleep_score * 10
                            // Each timestamp is floored to whole minutes before subtracting.
                            inBed = sleepData.section_end_date / 60000 - sleepData.section_date / 60000
                            userSettingDuration = sleepData.sleep_goals
                            asleepafter = sleepData.assleep_after
                            asleep = sleepData.assleep
                            var getAwake = sleepData.awakeMinute
                            val totalMinutes =
                                sleepData.deepMinute + sleepData.linghtMinute + getAwake + sleepData.remMinute
                            // Stage minutes 100 + 200 + 10 + 50 = 360 against a sleepDuration of
                            // 380 give awake = 10 + |360 - 380| = 30. If all stages are zero but
                            // sleepDuration is not, awake becomes 1.
                            awake = if (totalMinutes == 0) {
                                if (sleepData.sleepDuration != 0L) 1 else getAwake
                            } else if (sleepData.sleepDuration != totalMinutes.toLong()) {
                                getAwake + abs(
                                    (totalMinutes - sleepData.sleepDuration).toInt()
                                )
                            } else {
                                getAwake
                            }
                            dateEndTime = sleepData.section_end_date
                            dur_fall_sleep = sleepData.dur_fall_sleep
                            section_date = sleepData.section_date
                            base_db = sleepData.base_db
                            hasData = true
                        }
                    }
                }
                // Every row gets the same flag, which is true if any record filled any day of the
                // month.
                dateList.forEach { it.isHaveData = hasData }
                monthBarChartLiveData.postValue(dateList)
            }
        }
    }

    //按周和月的开始时间分组睡眠片段，map的key是开始时间戳,value是list;
    @Synchronized
    fun dealWeekBySection_id(
        sleepData: List<UserDataSource?>,
        value: Boolean
    ) {
        // @Synchronized covers only launching the coroutine, so the grouping itself can overlap
        // with other calls.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val weekSleepSectionMap = LinkedHashMap<Long, ArrayList<UserDataSource>>()
                val monthSleepSectionMap = LinkedHashMap<Long, ArrayList<UserDataSource>>()

                sleepData.forEach {
                    // Null entries are skipped.
                    it ?: return@forEach
                    val timeMillis = o_2.w(it)
                    val startOfWeek = CalendarUtils.startOfWeek(timeMillis)
                    val startOfMonth = CalendarUtils.startOfMonth(timeMillis)
                    // Each record joins both its week list and its month list. Map order follows
                    // input order, which is what the index-based chart methods rely on.
                    val weekDataList = weekSleepSectionMap[startOfWeek] ?: arrayListOf()
                    weekDataList.add(it)
                    weekSleepSectionMap[startOfWeek] = weekDataList

                    val monthDataList = monthSleepSectionMap[startOfMonth] ?: arrayListOf()
                    monthDataList.add(it)
                    monthSleepSectionMap[startOfMonth] = monthDataList
                }
                weekSectionMapLiveData.postValue(weekSleepSectionMap)
                monthSectionMapLiveData.postValue(monthSleepSectionMap)
                // getDefaultData passes false, so loading defaults never posts the loaded flag.
                if (value){
                    sleepDataLoadedLiveData.postValue(true)
                }
            } catch (e: Exception) {
            }
        }


    }
    //将周的睡眠数据添加进去
    fun dealWeekData(listData: ArrayList<UserDataSource>) {
        //获取到本周开始的时间戳;
        val startOfWeek = CalendarUtils.startOfWeek(o_2.w(listData[0]))
        // With Locale.ENGLISH the week starts on Sunday, so setting DAY_OF_WEEK from 1 to 7 walks
        // Sunday through Saturday of the week containing startOfWeek. listData must not be empty
        // because its first element is read.
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.timeInMillis = startOfWeek

        val dateList = ArrayList<BarChartData>()
        for (day in 1..7) {
            calendar.set(Calendar.DAY_OF_WEEK, day)
            Logger.log("${CalendarUtils.dayOfWeek(calendar.timeInMillis)}")
            dateList.add(BarChartData().apply {
                dateTime = calendar.timeInMillis
            })
        }
        var hasData = false
        //将当前周的dateList数据添加进去;
        listData.forEach { sleepData ->
            val indexData = CalendarUtils.dayOfWeek(o_2.w(sleepData))
            Logger.log("$indexData")
            // dayOfWeek is 1-based, and row 0 is Sunday.
            with(dateList[indexData - 1]) {
                if (indexData == CalendarUtils.dayOfWeek(dateTime) && asleep <= sleepData.assleep && sleepData.sleepDuration >= 30) {
                    sleepGoals = sleepData.sleepDuration
                    new_score = sleepData.sleep_score * 10
                    inBed = sleepData.section_end_date / 60000 - sleepData.section_date / 60000
                    userSettingDuration = sleepData.sleep_goals
                    asleepafter = sleepData.assleep_after
                    asleep = sleepData.assleep
                    var getAwake = sleepData.awakeMinute
                    val totalMinutes =
                        sleepData.deepMinute + sleepData.linghtMinute + getAwake + sleepData.remMinute
                    awake = if (totalMinutes == 0) {
                        if (sleepData.sleepDuration != 0L) 1 else getAwake
                    } else if (sleepData.sleepDuration != totalMinutes.toLong()) {
                        getAwake + abs(
                            (totalMinutes - sleepData.sleepDuration).toInt()
                        )
                    } else {
                        getAwake
                    }
                    dateEndTime = sleepData.section_end_date
                    section_date = sleepData.section_date
                    dur_fall_sleep = sleepData.dur_fall_sleep
                    base_db = sleepData.base_db
                    hasData = true
                }
            }
        }
        // As in the month chart, the flag is shared by all seven rows.
        dateList.forEach {
            it.isHaveData = hasData
        }
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        // This runs on the caller's thread, which here is the IO coroutine of dealWeekQualityData,
        // so postValue is used.
        weekBarChartLiveData.postValue(dateList)
    }

    fun dealWeekQualityData(currentWeekIndex: Int, select: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // An index past the end is clamped to the last week. Any exception, such as from a
            // negative index, is caught and nothing is posted.
            var tempIndex: Int = currentWeekIndex
            val weekMapValue = weekSectionMapLiveData.value
            if (weekMapValue.isNullOrEmpty()){
                return@launch
            }
            try {
                val weekListArr = weekMapValue.values.toTypedArray()
                if (currentWeekIndex>=weekListArr.size){
                    tempIndex = weekListArr.size-1;
                }
                val weekListItem: ArrayList<UserDataSource> = weekListArr[tempIndex]
                dealWeekData(weekListItem)
            } catch (e: Exception) {
            }
        }
    }

    //缓存为空时加载默认数据
    fun getDefaultData(context: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            // The cached list is used first, and the JSON loaded through SleepJsonHelper is the
            // fallback when the cache is null or empty.
            var defaultData: ArrayList<UserDataSource>? = SleepCache.userDataSources
            if (defaultData.isNullOrEmpty()) {
                defaultData = SleepJsonHelper.loadUserDataSources(context, StringDecoder.decode("", ""))
            }
            dealWeekBySection_id(defaultData, false)
        }
    }

    /** The journal calendars' pages: the nights of each week (or month), keyed by its first day's text. */
    val weekSchemes = MutableLiveData<LinkedHashMap<String, List<UserDataSource>>>()
    /**
     * Same shape as weekSchemes, keyed by each month's first day.
     */
    val monthSchemes = MutableLiveData<LinkedHashMap<String, List<UserDataSource>>>()

    /** Asks the journal to select its day again once the calendars stand. */
    val selectTrigger = MutableLiveData<Boolean>()

    /**
     * Changed only through setLastPosition.
     */
    var lastPosition = -1
        private set

    fun setLastPosition(position: Int) {
        lastPosition = position
    }

    /** Groups the nights into the calendar's weeks, or its months. */
    fun buildCalendar(list: List<UserDataSource>, month: Boolean) {
        val map = LinkedHashMap<String, List<UserDataSource>>()
        // Sorting by section_date makes the keys chronological and each list ordered by start
        // time.
        list.sortedBy { it.section_date }.forEach {
            val start = if (month) CalendarUtils.startOfMonth(o_2.w(it)) else CalendarUtils.startOfWeek(o_2.w(it))
            val key = com.peppa.widget.calendarview.Calendar.of(start).toString()
            // Each addition builds a new list from the existing one plus the record.
            map[key] = (map[key] ?: emptyList()) + it
        }
        // Uses setValue, so LiveData requires this method to be called on the main thread.
        if (month) monthSchemes.value = map else weekSchemes.value = map
    }
}
