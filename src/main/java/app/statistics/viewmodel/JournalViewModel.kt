package app.statistics.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.peppa.widget.calendarview.Calendar
import entity.AudioFileData
import database.DbHolder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.audio.Stages
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioFileDataDao
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralSleepStageDataBean
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralStageDataBean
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
    val schemeMap = MutableLiveData<Map<String, Calendar>>()
    val trendState = MutableLiveData<Int>()
    val audioList = MutableLiveData<List<AudioFileData>>()
    var isSampleData = false
    var pendingSource: UserDataSource? = null
    var currentSource: UserDataSource? = null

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
        val minutes = ((source.section_end_date - source.section_date) / 60000L).toInt()
        val general = ArrayList<JournalGeneralDataBean>()
        general.add(JournalGeneralDataBean(0, 0, formatMinutes(minutes), activity.getString(R.string.duration), source.section_date))
        general.add(JournalGeneralDataBean(0, 0, Math.round(source.sleep_score * 10).toString(), activity.getString(R.string.quality), source.section_date))
        generalList.value = general
        val staged = source.deepMinute + source.linghtMinute + source.awakeMinute + source.remMinute
        fun stage(length: Int, stage: Stages) =
            JounralStageDataBean(if (staged == 0) 0f else length.toFloat() / staged, stage, formatMinutes(length))
        sleepStageData.value = JounralSleepStageDataBean(
            listOf(
                stage(source.deepMinute, Stages.DEEP),
                stage(source.linghtMinute, Stages.LIGHT),
                stage(source.awakeMinute, Stages.AWAKE),
                stage(source.remMinute, Stages.REM)
            ),
            source.remMinute,
            formatMinutes(maxOf(0, (source.userSleepData.sleepGoal / 60000L).toInt() - minutes))
        )
    }

    /** Loads the recordings of the night. */
    fun loadAudio(source: UserDataSource) {
        val dao = DbHolder.session?.audioFileDataDao
        @Suppress("UNCHECKED_CAST")
        val files = dao?.queryBuilder()
            ?.where(UserAudioFileDataDao.Properties.SectionId.eq(source.section_id))
            ?.orderAsc(UserAudioFileDataDao.Properties.Timestamp)
            ?.list() as List<AudioFileData>?
        audioList.value = files ?: emptyList()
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

        fun formatMinutes(minutes: Int): String = "${minutes / 60}h ${minutes % 60}m"
    }
}
