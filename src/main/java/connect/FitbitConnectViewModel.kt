/*
 * Drives the Fitbit connect screen through its steps. Each step is kept both in currentStep and in
 * the Compose state step, and failed marks a try that did not link. handleAction maps the screen's
 * actions to steps; a redirect answer is checked on the IO dispatcher, and on success the screen
 * receives, through g, a one-shot action that opens the sync status screen. connect stores the
 * current step in FitBitConnectionState and passes it to the authorization address.
 */
package connect

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fitbit.FitBitCallbackHolder
import fitbit.FitBitConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.fitbit.activity.FitbitSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager

/**
 * The Fitbit connect steps: 1 asks to connect, 2 waits for Fitbit's answer, 3 the account is linked
 * and its nights are imported (the sync screen), 4 done.
 */
class FitbitConnectViewModel : ViewModel() {
    /** One-shot actions on the screen (see androidx.room.x_2). */
    val g = MutableSharedFlow<(Any) -> Unit>(extraBufferCapacity = 4)

    /**
     * currentStep is the plain copy that connect reads, and step is the state the screen observes;
     * show keeps the two equal.
     */
    var currentStep = 1
    val step = mutableIntStateOf(1)
    val failed = mutableStateOf(false)

    fun handleAction(action: FitbitConnectAction) {
        when (action) {
            is FitbitConnectAction.Default -> show(action.step, action.failed)
            is FitbitConnectAction.Step -> show(action.step, false)
            is FitbitConnectAction.Deep -> viewModelScope.launch {
                // The uri is passed on even when null. Any answer that does not link the account
                // sends the screen back to step 1 with failed set.
                val linked = withContext(Dispatchers.IO) { WatchAuthSyncManager.linkFitbit(action.uri) }
                if (!linked) {
                    show(1, true)
                    return@launch
                }
                show(3, false)
                // The collector must call this action with an Activity, or the cast throws.
                g.emit { host ->
                    val activity = host as Activity
                    FitbitSyncStatusActivity.start(activity, null, "")
                    activity.finish()
                }
            }
        }
    }

    /** Sends the user to Fitbit's authorization page; the redirect comes back at this step. */
    fun connect() {
        FitBitConnectionState.state = currentStep
        FitBitConnectionState.awaitingResult = true
        FitBitCallbackHolder.handled = false
        show(2, false)
        // Unlike emit, tryEmit drops the action when the buffer of 4 is full.
        g.tryEmit { host ->
            val activity = host as Activity
            activity.startActivity(Intent(Intent.ACTION_VIEW, WatchAuthSyncManager.authorizeUrl(activity, FitBitConnectionState.state)))
        }
    }

    private fun show(value: Int, fail: Boolean) {
        currentStep = value
        step.intValue = value
        failed.value = fail
    }
}
