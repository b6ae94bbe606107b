/*
 * Compose pages for the Fitbit connect and sync flow, each inside Page with the Fitbit title
 * first. FitbitConnectScreen reads step and failed from the activity-scoped
 * FitbitConnectViewModel. GuideFitBitConnectActivityScreen collects FitBitViewModel.state and
 * turns each button into a step number for sendIntent. GuideFitBitSyncActivityScreen collects
 * syncState and starts viewModel.sync. FitbitSyncStatusTestContent draws a status code it is
 * given. LastSync, shared by the sync pages, reads the last import's time and count from
 * WatchSyncPrefs.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import android.text.format.DateFormat
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import connect.FitbitConnectViewModel
import rf.WatchSyncPrefs
import viewmodel.FitBitViewModel
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.Page

/** The connect steps of InnerFitbitConnectActivity (see FitbitConnectViewModel). */
@Composable
fun FitbitConnectScreen(activity: InnerFitbitConnectActivity) {
    // Passing the activity as owner scopes the model to it, so the activity and this screen see
    // the same step and failed values.
    val viewModel: FitbitConnectViewModel = viewModel(activity)
    Page {
        Text(stringResource(R.string.wear_fitbit))
        // The failure line shows above whichever step is current; it does not replace it.
        if (viewModel.failed.value) Text(stringResource(R.string.wear_connect_failed))
        // Step 1 offers the connect button and step 2 shows the waiting text. Any other value, 0
        // included, shows the connected text.
        when (viewModel.step.intValue) {
            1 -> Button(onClick = { viewModel.connect() }) { Text(stringResource(R.string.wear_connect_fitbit)) }
            2 -> Text(stringResource(R.string.wear_waiting))
            else -> Text(stringResource(R.string.wear_connected))
        }
    }
}

/** The Fitbit guide's pages; each button reports its step to GuideFitBitConnectActivity.handleStep. */
@Composable
fun GuideFitBitConnectActivityScreen(viewModel: FitBitViewModel, sendIntent: (Int) -> Unit) {
    val state by viewModel.state.collectAsState()
    Page {
        Text(stringResource(R.string.wear_fitbit))
        // Page 0 sends 1 and page 1 offers a retry that sends 0. Every other page sends 2.
        when (state.pageIndex) {
            0 -> Button(onClick = { sendIntent(1) }) { Text(stringResource(R.string.wear_connect_fitbit)) }
            1 -> {
                Text(stringResource(R.string.wear_waiting))
                Button(onClick = { sendIntent(0) }) { Text(stringResource(R.string.wear_retry)) }
            }
            else -> Button(onClick = { sendIntent(2) }) { Text(stringResource(R.string.wear_next)) }
        }
    }
}

/** The sync guide: imports the linked account's nights. */
@Composable
fun GuideFitBitSyncActivityScreen(viewModel: FitBitViewModel) {
    val state by viewModel.syncState.collectAsState()
    val context = LocalContext.current
    Page {
        Text(stringResource(R.string.wear_fitbit))
        // While a sync runs, the spinner takes the button's place, so this page cannot start a
        // second sync.
        if (state.isSyncing) CircularProgressIndicator()
        else Button(onClick = { viewModel.sync(context) }) { Text(stringResource(R.string.wear_sync_now)) }
        LastSync()
    }
}

/** What the last import brought in, and when. */
@Composable
fun LastSync() {
    // A time of 0 or less means there has been no import, and nothing is drawn.
    val time = WatchSyncPrefs.lastSyncTime
    if (time > 0) {
        val context = LocalContext.current
        // Date and time use the device's own formats and are joined by a space before being placed
        // in the string with the count.
        val at = DateFormat.getDateFormat(context).format(time) + " " + DateFormat.getTimeFormat(context).format(time)
        Text(stringResource(R.string.wear_last_sync, WatchSyncPrefs.lastSyncCount, at))
    }
}

/** The Fitbit import: 0 syncing, 1 failed (with a retry), 2 done. */
@Composable
fun FitbitSyncStatusTestContent(status: Int, onReStartClick: () -> Unit) {
    Page {
        Text(stringResource(R.string.wear_fitbit))
        // Any status other than 0 or 1 falls to the done branch.
        when (status) {
            0 -> {
                CircularProgressIndicator()
                Text(stringResource(R.string.wear_syncing))
            }
            1 -> {
                Text(stringResource(R.string.wear_sync_failed))
                Button(onClick = onReStartClick) { Text(stringResource(R.string.wear_retry)) }
            }
            else -> {
                Text(stringResource(R.string.wear_sync_done))
                LastSync()
            }
        }
    }
}
