package viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsManager
import app.base.BaseViewModel
import app.settings.AppSettings
import database.DbHolder
import utils.SleepScoreAdapter

class WakeUpViewModel : BaseViewModel() {
    /** The wake-up has been saved: it carries the chosen mood (-1 for none). */
    val wakeUpDone = MutableLiveData<Int>()

    fun trackEvent(activity: Activity, event: String, value: String, extra: String) {
        AnalyticsManager.instance.track(event + value + extra)
    }

    /** Ends the alarm of the night: the ringing stops, the chosen mood is kept on the night (its row), the screen goes on. */
    fun saveWakeUp(mood: Int, activity: Activity, stopAlarm: Boolean, fromMood: Boolean) {
        if (stopAlarm) SleepScoreAdapter.ringer.stop()
        AppSettings.isShutDown = false
        if (fromMood) AppSettings.wakeUpMood = mood
        if (fromMood && mood != -1) DbHolder.NoteStore.saveMood(mood, AppSettings.sectionId, System.currentTimeMillis())
        wakeUpDone.value = mood
    }
}
