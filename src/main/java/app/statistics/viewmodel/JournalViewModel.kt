package app.statistics.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import cache.SleepCache
import com.peppa.widget.calendarview.Calendar
import database.DbHolder
import recording.AudioFileData
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioFileDataDao
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralSleepStageDataBean
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JournalGeneralDataBean

/**
 * The journal's data: all saved nights (userDataList), the week of the selected day (weekList), the
 * selected night (selectedSource, dailySource) with its cards (generalList, sleepStageData, audioList),
 * and the days that hold a night (schemeMap).
 */
class JournalViewModel : BaseViewModel() {
    val userDataList = MutableLiveData<List<UserDataSource>?>()
    val weekList = MutableLiveData<List<UserDataSource>>()
    val monthList = MutableLiveData<List<UserDataSource>>()
    val selectedSource = MutableLiveData<UserDataSource>()
    val dailySource = MutableLiveData<UserDataSource?>()
    val generalList = MutableLiveData<List<JournalGeneralDataBean>>()
    val sleepStageData = MutableLiveData<JounralSleepStageDataBean?>()
    val lineChartLive = MutableLiveData<UserDataSource>()
    val schemeMap = MutableLiveData<Map<String, Calendar>>()
    val trendState = MutableLiveData<Int>()
    val audioList = MutableLiveData<List<AudioFileData>>()
    var isSampleData = false
    var pendingSource: UserDataSource? = null
    var currentSource: UserDataSource? = null

    /** The cards' lists under the names that the card builders give them. */
    val generalDataLive get() = generalList
    val stageDataLive get() = sleepStageData
    val listLive get() = userDataList
    val emptyDataLive get() = userDataList

    /** Selects the night of the day [dateText] (a calendar day's text) and the week around it. */
    fun selectDate(dateText: String) {
        val all = userDataList.value ?: return
        val night = all.lastOrNull { Calendar.of(it.section_date).toString() == dateText } ?: return
        val week = weekOf(night.section_date)
        pendingSource = night
        weekList.value = all.filter { weekOf(it.section_date) == week }
    }

    /** Shows the given night, as when its bar of the week is tapped. */
    fun selectSource(source: UserDataSource) {
        currentSource = source
        selectedSource.value = source
    }

    /** Builds the day's cards: its times and length, and its stages. */
    fun loadDetail(activity: Activity, source: UserDataSource) {
        currentSource = source
        dealJournalGeneralDataList(source, activity, this)
        dealLineChartData(source, this)
    }

    /** Loads the recordings of the night. */
    fun loadAudio(source: UserDataSource) {
        val dao = DbHolder.session?.audioFileDataDao
        @Suppress("UNCHECKED_CAST")
        val rows = dao?.queryBuilder()
            ?.where(UserAudioFileDataDao.Properties.SectionId.eq(source.section_id))
            ?.orderAsc(UserAudioFileDataDao.Properties.Timestamp)
            ?.list() as List<entity.AudioFileData>?
        audioList.value = rows?.map { AudioFileData.of(it) } ?: emptyList()
    }

    /** Keeps that the recordings of the night were looked at. */
    fun markClickAudioDone(source: UserDataSource) {
        DbHolder.session?.sleepDataDao?.update(source.userSleepData)
    }

    /** Deletes the night: it leaves the database and the lists, and the journal shows its neighbour. */
    fun delete(source: UserDataSource) {
        deleteUserDataSourceByDb(source, SleepCache.sourceList, this, weekList.value)
        SleepCache.primaryRecords = ArrayList(SleepCache.sourceList)
    }

    companion object {
        fun weekOf(millis: Long): Long {
            val c = java.util.Calendar.getInstance()
            c.firstDayOfWeek = java.util.Calendar.MONDAY
            c.timeInMillis = millis
            c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
            c.set(java.util.Calendar.HOUR_OF_DAY, 0)
            c.set(java.util.Calendar.MINUTE, 0)
            c.set(java.util.Calendar.SECOND, 0)
            c.set(java.util.Calendar.MILLISECOND, 0)
            return c.timeInMillis
        }
    }
}
