package listener

import app.settings.AppSettings
import app.settings.AppSettings2
import kotlinx.coroutines.CoroutineScope

/** After the wake-up: the night's alarm and snooze are cleared. */
class WakeUpFinishTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppSettings.alarmTime = 0L
        AppSettings.isAlarmPlaying = false
        AppSettings2.lastSyncTime = 0L
    }
}
