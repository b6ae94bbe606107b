package viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alarm.SleepUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.time.NetworkClock
import utils.TimeUtils
import zalnoren.bratenia.cyritro.sleep.service.SleepMontorService

/** MainActivity's model: the start check of the clock and of a running session, and stopping it. */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /** The saved nights, for the pages that show them. */
    val sleepRecords = MutableLiveData<List<Any>>()

    /** How many records the stopped session saved. */
    val savedCount = MutableLiveData<Int>()

    /** After the start check: true when a session still runs, whose screen opens again. */
    val sleepFinished = MutableLiveData<Boolean>()

    /** Loads the network time (TimeUtils.isTimeValid compares with it), then checks for a running session. */
    fun loadNetworkTime() {
        viewModelScope.launch {
            TimeUtils.networkOffset = withContext(Dispatchers.IO) {
                NetworkClock.currentTimeMillis() - System.currentTimeMillis()
            }
            sleepFinished.value =
                SleepUtils.isServiceRunning(getApplication(), SleepMontorService::class.java.name)
        }
    }

    /** Ends the running session: the monitor service stops and saves the night. */
    fun stopSleepRecording() {
        val app = getApplication<Application>()
        app.stopService(Intent(app, SleepMontorService::class.java))
    }
}
