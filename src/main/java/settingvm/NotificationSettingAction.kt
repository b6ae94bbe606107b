package settingvm

/** What the notification settings screen asks of its view model. */
sealed class NotificationSettingAction {
    object Refresh : NotificationSettingAction()
    object OnChangeNofity : NotificationSettingAction()
    data class PermissionResult(val granted: Boolean) : NotificationSettingAction()
}
