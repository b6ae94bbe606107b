package settingvm

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import settings.NotificationSettings
import zalnoren.bratenia.cyritro.sleep.me.vm.NotificationSettingState
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

/**
 * The reminders' switch. Turning it on while the system blocks the app's notifications asks the
 * screen (g) to explain how to allow them; each change schedules the reminders again, and with the
 * switch off no scene's reminder stays set.
 */
class NotificationSettingViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableStateFlow(NotificationSettingState())
    val state: StateFlow<NotificationSettingState> = mutableState

    val g = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun onAction(action: NotificationSettingAction) {
        when (action) {
            NotificationSettingAction.Refresh -> refresh()
            NotificationSettingAction.OnChangeNofity -> {
                val turnOn = !mutableState.value.enabled
                if (turnOn && !systemAllows()) {
                    g.tryEmit(Unit)
                    return
                }
                setReminders(turnOn)
            }
            is NotificationSettingAction.PermissionResult -> if (action.granted) setReminders(true) else refresh()
        }
    }

    private fun systemAllows() = NotificationManagerCompat.from(getApplication<Application>()).areNotificationsEnabled()

    private fun setReminders(on: Boolean) {
        NotificationSettings.reminderOn = on
        refresh()
        viewModelScope.launch { ReminderHelper.updateNotification() }
    }

    private fun refresh() {
        val allowed = systemAllows()
        mutableState.value = mutableState.value.copy(enabled = NotificationSettings.reminderOn && allowed, sound = allowed)
    }
}
