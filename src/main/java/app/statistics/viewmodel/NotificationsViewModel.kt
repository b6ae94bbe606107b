/*
 * Computes sleep-quality statistics on an IO coroutine and publishes them through LiveData, using
 * postValue because the work runs off the main thread. qualityScore averages the scaled scores of
 * qualifying records into scoreLiveData. qualityWeekScore buckets records by weekday and compares
 * each day's average with a supplied previous-week average. It then posts either the seven
 * relative differences or a no-data flag.
 */
package app.statistics.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import strings.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import java.util.Calendar

class NotificationsViewModel : BaseViewModel() {
    private val _text = MutableLiveData<String>().apply {
        value = StringDecoder.decode("", "")
    }
    val scoreLiveData = MutableLiveData<Float>()
    //与上周的周分数对比的分数;
    val weekScoresLiveData = MutableLiveData<List<Float>>()
    val dateLabelsLiveData = MutableLiveData<List<String>>()
    val sectionMapLiveData = MutableLiveData<Map<String, List<String>>>()

    val weekLabelsLiveData = MutableLiveData<List<String>>()

    val hasDataLiveData = MutableLiveData<Boolean>()
    val noDataLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * A null list posts nothing. Only records with dur_fall_sleep of at least 30 count, and each
     * score is multiplied by 10 and passed through toInt before summing. For example, scaled
     * values 82 and 70 give 152 / 2 = 76.0, and no qualifying record gives 0f.
     */
    fun qualityScore(all: List<UserDataSource>?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (all != null) {
                var scoreCount = 0
                var score = 0.0F
                all.forEach { usData ->
                    if (usData.dur_fall_sleep >= 30) {
                        score += (usData.sleep_score * 10).toInt()
                        scoreCount++
                    }
                }
                // Without this guard an empty or fully filtered list would divide by zero.
                if (scoreCount != 0) {
                    scoreLiveData.postValue(score.div(scoreCount))
                } else {
                    scoreLiveData.postValue(0f)
                }


            }
        }
    }
    fun qualityWeekScore(dataList: ArrayList<UserDataSource>?, lastWeekAVGScore: Float) {
        StringDecoder.decode("", "");
        viewModelScope.launch(Dispatchers.IO) {
            // A null list returns before anything is posted, so neither noDataLiveData nor
            // weekScoresLiveData changes.
            dataList ?: return@launch
            //按星期几累计睡眠分数与次数;
            //最终得到的是周日到周六的数据；
            val daySleepScoreList = arrayOf(0, 0, 0, 0, 0, 0, 0)
            val daySleepScoreCountList = arrayOf(0, 0, 0, 0, 0, 0, 0)
            val weekScoresArrCount = arrayListOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
            var nodataCount: Int = 0;
            dataList.forEach { data ->
                val sectionDurationMs = data.section_end_date - data.section_date
                // Integer division drops partial minutes. A 29.9-minute span becomes 29 and is
                // skipped.
                val totalSleepMinutes = sectionDurationMs / 60000
                if (totalSleepMinutes >= 30) {
                    // Calendar.getInstance uses the device's default time zone, so the weekday
                    // bucket depends on it.
                    val date = Calendar.getInstance().apply {
                        timeInMillis = data.section_date // 假设 section_date 是从纪元开始的毫秒数
                    }
                    //获取到睡眠_分数评分;
                    val sleepScore = (data.sleep_score * 10).toInt() // 转换为整数
                    val dayOfWeek = date[Calendar.DAY_OF_WEEK] // 获取星期几的数字表示，1 -> Sunday, 2 -> Monday, ..., 7 -> Saturday
                    if (dayOfWeek in 1..7) {
                        // DAY_OF_WEEK 1 (Sunday) through 7 (Saturday) maps onto array indices 0
                        // through 6.
                        daySleepScoreList[dayOfWeek - 1] += sleepScore
                        daySleepScoreCountList[dayOfWeek - 1] += 1 // 对应日期的计数加1
                    }
                }
            }
            //每天的平均分与上周平均分的相对差值，保存在weekScoresArrCount中;
            for (i in 0 until 7) {
                val daySleepScore = daySleepScoreList[i].toFloat()
                val daySleepScoreCount = daySleepScoreCountList[i]
                // Days with a zero score sum keep 0f, and a zero lastWeekAVGScore leaves every day
                // at 0f, so no division by zero occurs. For example, a sum of 150 over 2 nights
                // gives 75, and with last week at 60 this yields (75 - 60) / 60 = 0.25.
                if (daySleepScore != 0.0f && lastWeekAVGScore != 0.0f){
                    val averageScore = daySleepScore / daySleepScoreCount.toFloat()
                    weekScoresArrCount[i] = (averageScore - lastWeekAVGScore) / lastWeekAVGScore
                    // This counts days whose difference is non-zero, so a day that exactly matches
                    // last week's average is not counted.
                    if (weekScoresArrCount[i] != 0f){
                        nodataCount++
                    }
                }
            }
            // noDataLiveData is only ever set to true here, and when it is, weekScoresLiveData
            // keeps its previous value.
            if (nodataCount == 0) {
                noDataLiveData.postValue(true)
            }else{
                weekScoresLiveData.postValue(weekScoresArrCount)
            }

        }
    }
}
