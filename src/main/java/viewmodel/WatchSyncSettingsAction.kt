package viewmodel

import android.net.Uri

/** What the watch sync settings screen asks of its view model. */
sealed class WatchSyncSettingsAction {
    class HandleFitbitRedirect(val uri: Uri?) : WatchSyncSettingsAction()

    /** The screen opened folded (its details hidden) or not. */
    class SetFold(val folded: Boolean) : WatchSyncSettingsAction()

    object ConnectFitbit : WatchSyncSettingsAction()
    object ConnectHealthConnect : WatchSyncSettingsAction()

    /** Health Connect answered the permission request with [granted]. */
    class PermissionResult(val granted: Set<String>) : WatchSyncSettingsAction()
    object SyncNow : WatchSyncSettingsAction()
}
