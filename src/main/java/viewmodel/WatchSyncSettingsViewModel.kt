package viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import fitbit.FitBitCallbackHolder
import fitbit.FitBitConnectionState
import healthsync.HealthConnectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.fitbit.activity.FitbitSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.HcSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.dialog.HealthConnectGuideDialog
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchSyncStatus
import zalnoren.bratenia.cyritro.sleep.healthconnect.vm.WatchSyncSettingsState

/** The watch sync settings: the linked source, its permission, and the import. */
class WatchSyncSettingsViewModel(application: Application) : AndroidViewModel(application) {
    /** The Health Connect permissions to ask for (WatchSyncSettingsActivity's launcher). */
    val g = MutableSharedFlow<Set<String>>(extraBufferCapacity = 1)

    /** One-shot actions on the screen (SettingsContent runs them). */
    val effects = MutableSharedFlow<(Activity) -> Unit>(extraBufferCapacity = 4)

    val state = MutableStateFlow(WatchSyncSettingsState())

    fun dispatch(action: WatchSyncSettingsAction) {
        when (action) {
            is WatchSyncSettingsAction.SetFold -> refresh()
            WatchSyncSettingsAction.ConnectFitbit -> {
                FitBitConnectionState.state = 0
                FitBitConnectionState.isAuthorizing = true
                FitBitCallbackHolder.handled = false
                state.value = state.value.copy(isLoading = true)
                effects.tryEmit { it.startActivity(Intent(Intent.ACTION_VIEW, WatchAuthSyncManager.authorizeUrl(it, 0))) }
            }
            is WatchSyncSettingsAction.HandleFitbitRedirect -> viewModelScope.launch {
                val linked = withContext(Dispatchers.IO) { WatchAuthSyncManager.linkFitbit(action.uri) }
                refresh()
                if (linked) effects.emit { FitbitSyncStatusActivity.start(it, null, "") }
            }
            WatchSyncSettingsAction.ConnectHealthConnect -> g.tryEmit(HealthConnectManager.permissions)
            is WatchSyncSettingsAction.PermissionResult -> {
                val granted = action.granted.containsAll(HealthConnectManager.permissions)
                WatchSyncPrefs.permissionGranted = granted
                if (granted) WatchSyncPrefs.setSource(WatchSyncSource.SAMSUNG_HEALTH_CONNECT)
                refresh()
                effects.tryEmit {
                    if (granted) {
                        it.startActivity(Intent(it, HcSyncStatusActivity::class.java))
                    } else {
                        HealthConnectGuideDialog.newInstance(HealthConnectGuideDialog.GuideType.PERMISSION, null)
                            .show((it as androidx.fragment.app.FragmentActivity).supportFragmentManager)
                    }
                }
            }
            WatchSyncSettingsAction.SyncNow -> effects.tryEmit {
                when (WatchSyncPrefs.currentSource()) {
                    WatchSyncSource.FITBIT -> FitbitSyncStatusActivity.start(it, null, "")
                    WatchSyncSource.SAMSUNG_HEALTH_CONNECT -> it.startActivity(Intent(it, HcSyncStatusActivity::class.java))
                    WatchSyncSource.NONE -> Unit
                }
            }
        }
    }

    private fun refresh() {
        val source = WatchSyncPrefs.currentSource()
        val connected = when (source) {
            WatchSyncSource.FITBIT -> FitBitConnectionState.isConnected()
            WatchSyncSource.SAMSUNG_HEALTH_CONNECT -> WatchSyncPrefs.hasPermission()
            WatchSyncSource.NONE -> false
        }
        state.value = state.value.copy(
            source = source,
            status = WatchSyncStatus(source, connected, WatchSyncPrefs.hasPermission(), connected),
            isLoading = false,
            hasPermission = WatchSyncPrefs.hasPermission(),
        )
    }
}
