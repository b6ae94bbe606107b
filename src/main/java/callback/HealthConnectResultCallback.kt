/*
 * Passes Health Connect's permission answer to WatchSyncSettingsViewModel as a PermissionResult
 * action.
 */
package callback

import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import viewmodel.WatchSyncSettingsAction
import viewmodel.WatchSyncSettingsViewModel
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSyncSettingsActivity

/** Hands Health Connect's answer to the settings screen's view model. */
class HealthConnectResultCallback(private val activity: WatchSyncSettingsActivity) : ActivityResultCallback<Set<String>> {
    override fun onActivityResult(result: Set<String>) {
        // The viewModels delegate gives the activity's own view model, the same instance that the
        // screen observes.
        val viewModel by activity.viewModels<WatchSyncSettingsViewModel>()
        // The set holds the names of the permissions granted.
        viewModel.dispatch(WatchSyncSettingsAction.PermissionResult(result))
    }
}
