/*
 * Compose screens for importing sleep data from a wearable: choosing a source, the settings view
 * that links or syncs it, the SAMSUNG_HEALTH_CONNECT import's progress, and a help page. Every
 * screen sits inside Page, which gives a dark Material theme and a centred, padded column. The
 * picker writes its choice to WatchSyncPrefs and to the activity's state. The settings screen
 * sends actions to its view model and runs each effect the view model emits against the activity.
 */
package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import fitbit.FitBitConnectionState
import healthsync.HealthConnectManager
import rf.WatchSyncPrefs
import theme.AppColors
import viewmodel.WatchSyncSettingsAction
import viewmodel.WatchSyncSettingsViewModel
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.fitbit.activity.LastSync
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.vm.WatchSyncSettingsState

/** A wearable page (the Fitbit pages too): light text on the app's dark ground. */
@Composable
internal fun Page(modifier: Modifier = Modifier, content: @Composable () -> Unit) = MaterialTheme(darkColors(surface = AppColors.Bg)) {
    // light text on the pages' dark ground, whatever the host window is
    Surface(modifier.fillMaxSize()) {
        // Children are spaced 16 dp apart, and the group is centred both ways.
        Column(
            Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) { content() }
    }
}

/**
 * NONE yields no label, so a screen that may meet NONE picks its own wording, as
 * WatchSyncFaqScreen does.
 */
@Composable
private fun sourceName(source: WatchSyncSource) = when (source) {
    WatchSyncSource.FITBIT -> stringResource(R.string.wear_fitbit)
    WatchSyncSource.SAMSUNG_HEALTH_CONNECT -> stringResource(R.string.wear_health_connect)
    WatchSyncSource.NONE -> ""
}

/**
 * The sources to import from. Fitbit, once linked, is chosen at once; else it is chosen and the
 * settings screen links it. Health Connect first asks for the sleep permission.
 */
@Composable
fun WatchSourcePickerScreen(activity: WatchSourcePickerActivity) {
    Page {
        // Only these two sources become rows; NONE is never offered.
        listOf(WatchSyncSource.FITBIT, WatchSyncSource.SAMSUNG_HEALTH_CONNECT).forEach { source ->
            Row(
                Modifier.fillMaxWidth().clickable {
                    // FITBIT is saved and shown as current at once. It is marked selected only
                    // when already connected; otherwise the settings screen opens so it can be
                    // linked first.
                    if (source == WatchSyncSource.FITBIT) {
                        WatchSyncPrefs.setSource(source)
                        activity.currentSource.value = source
                        if (FitBitConnectionState.isConnected()) activity.selectedSource.value = source
                        else WatchSyncSettingsActivity.start(activity)
                    } else {
                        // This click only launches the permission request; nothing is saved or
                        // selected for this source here.
                        activity.permissionLauncher.launch(HealthConnectManager.permissions)
                    }
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With onClick null the radio only shows state, and taps go to the whole row.
                RadioButton(selected = activity.selectedSource.value == source, onClick = null)
                Text(sourceName(source))
            }
        }
    }
}

/** The chosen source, its link, what the last import brought in, and the buttons to link or sync. */
@Composable
fun SettingsContent(modifier: Modifier, activity: WatchSyncSettingsActivity, uiState: WatchSyncSettingsState) {
    val viewModel: WatchSyncSettingsViewModel = viewModel(activity)
    // Keyed on the view model, the collector starts once and restarts only for a different
    // instance; each effect is a function called with the activity.
    LaunchedEffect(viewModel) { viewModel.effects.collect { it(activity) } }
    Page(modifier) {
        Text(sourceName(uiState.source))
        Text(stringResource(if (uiState.status.isConnected) R.string.wear_connected else R.string.wear_not_connected))
        // The spinner shows alongside the rest, not in place of it.
        if (uiState.isLoading) CircularProgressIndicator()
        // A connected link offers only Sync now, whatever the source. An unlinked
        // SAMSUNG_HEALTH_CONNECT source gets its own connect button; every other source, NONE
        // included, gets the FITBIT one.
        if (uiState.status.isConnected) {
            LastSync()
            Button(onClick = { viewModel.dispatch(WatchSyncSettingsAction.SyncNow) }) { Text(stringResource(R.string.wear_sync_now)) }
        } else when (uiState.source) {
            WatchSyncSource.SAMSUNG_HEALTH_CONNECT -> Button(onClick = { viewModel.dispatch(WatchSyncSettingsAction.ConnectHealthConnect) }) {
                Text(stringResource(R.string.wear_connect_health_connect))
            }
            else -> Button(onClick = { viewModel.dispatch(WatchSyncSettingsAction.ConnectFitbit) }) {
                Text(stringResource(R.string.wear_connect_fitbit))
            }
        }
    }
}

/** The Health Connect import: 0 syncing, 1 failed, 2 done. */
@Composable
fun SyncStatusContent(status: Int, onClose: () -> Unit) {
    Page {
        Text(stringResource(R.string.wear_health_connect))
        // Any status other than 0 or 1 is treated as done, so 2 and any larger value show the same
        // result.
        when (status) {
            0 -> {
                CircularProgressIndicator()
                Text(stringResource(R.string.wear_syncing))
            }
            1 -> Text(stringResource(R.string.wear_sync_failed))
            else -> {
                Text(stringResource(R.string.wear_sync_done))
                LastSync()
            }
        }
        // There is no close button while syncing, so the page stays until the status changes.
        if (status != 0) Button(onClick = onClose) { Text(stringResource(R.string.wear_close)) }
    }
}

/** How the import works for [source]. */
@Composable
fun WatchSyncFaqScreen(source: WatchSyncSource, onBack: () -> Unit) {
    Page {
        // NONE falls back to the Health Connect label, since sourceName gives none for it.
        val name = if (source == WatchSyncSource.NONE) stringResource(R.string.wear_health_connect) else sourceName(source)
        // wear_faq is a format string that takes the source name as its argument.
        Text(stringResource(R.string.wear_faq, name))
        Button(onClick = onBack) { Text(stringResource(R.string.wear_close)) }
    }
}
