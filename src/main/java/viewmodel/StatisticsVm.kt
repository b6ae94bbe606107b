package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cache.SleepCache

/** The statistics test screen's data, read from the saved nights. */
class StatisticsVm : ViewModel() {
    data class Summary(val nights: Int, val averageMinutes: Int)
    data class Detail(val deepMinutes: Int, val lightMinutes: Int, val remMinutes: Int, val awakeMinutes: Int)

    val chartData = MutableLiveData<List<Int>>()
    val summaryData = MutableLiveData<Summary>()
    val detailData = MutableLiveData<Detail?>()

    fun refreshStatistics() {
        val nights = SleepCache.load()
        val minutes = nights.map { ((it.section_end_date - it.section_date) / 60_000L).toInt() }
        chartData.postValue(minutes)
        summaryData.postValue(Summary(nights.size, if (minutes.isEmpty()) 0 else minutes.sum() / minutes.size))
        detailData.postValue(nights.lastOrNull()?.let { Detail(it.deepMinute, it.linghtMinute, it.remMinute, it.awakeMinute) })
    }
}
