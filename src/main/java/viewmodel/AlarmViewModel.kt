package viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import prefs.AppPrefs

/** The alarm page's time rules: an alarm never rings at the minute it is set, and how long until it rings. */
class AlarmViewModel : BaseViewModel() {
    private val toasts = MutableSharedFlow<Unit>()
    val toastEvent: SharedFlow<Unit> = toasts

    /** The picked time, a minute later if it is the current minute (and the page then says so). */
    fun adjustTime(hour: Int, minute: Int, inAlarmContainer: Boolean): IntArray {
        val now = Calendar.getInstance()
        if (hour != now.get(Calendar.HOUR_OF_DAY) || minute != now.get(Calendar.MINUTE)) return intArrayOf(hour, minute)
        if (inAlarmContainer) viewModelScope.launch { toasts.emit(Unit) }
        val next = (hour * 60 + minute + 1) % (24 * 60)
        return intArrayOf(next / 60, next % 60)
    }

    /** Hours and minutes until the alarm time ("HH:mm") next comes. */
    fun timeUntilAlarm(): IntArray {
        val parts = AppPrefs.alarmTime.split(":")
        val now = Calendar.getInstance()
        val alarm = parts[0].toInt() * 60 + parts[1].toInt()
        val left = (alarm - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) + 24 * 60 - 1) % (24 * 60) + 1
        return intArrayOf(left / 60, left % 60)
    }
}
