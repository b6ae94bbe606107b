package viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fitbit.FitBitCallbackHolder
import fitbit.FitBitConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.fitbit.vm.FitBitGuideState
import zalnoren.bratenia.cyritro.sleep.fitbit.vm.FitBitState
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager

/**
 * The Fitbit guide: page 0 explains, page 1 waits for Fitbit's answer, page 2 the account is linked.
 * The sync guide's state is the import's (syncState).
 */
class FitBitViewModel : ViewModel() {
    /** One-shot actions on the screen (see androidx.room.w_2). */
    val g = MutableSharedFlow<(Any) -> Unit>(extraBufferCapacity = 4)

    val state = MutableStateFlow(FitBitGuideState())
    val syncState = MutableStateFlow(FitBitState())

    fun k(intent: FitBitIntent) {
        when (intent) {
            FitBitIntent.Reset -> state.value = state.value.copy(isEnabled = false, pageIndex = 0)
            FitBitIntent.Reconnect -> if (state.value.isEnabled) {
                viewModelScope.launch(Dispatchers.IO) { verifyCallbackUri(null) }
            }
            is FitBitIntent.HandleCallback -> viewModelScope.launch {
                val linked = withContext(Dispatchers.IO) { WatchAuthSyncManager.linkFitbit(intent.uri) }
                state.value = state.value.copy(hasConsented = linked, isEnabled = false, pageIndex = if (linked) 2 else 0, isCompleted = linked)
            }
        }
    }

    /** Opens Fitbit's authorization page; its redirect is handed to the open guide (state 0). */
    suspend fun requestAuthorization(activity: Activity) {
        FitBitConnectionState.state = 0
        FitBitConnectionState.isVisitWebPage = true
        FitBitConnectionState.canCollectUri = true
        FitBitCallbackHolder.handled = false
        state.value = state.value.copy(isEnabled = true, pageIndex = 1)
        activity.startActivity(Intent(Intent.ACTION_VIEW, WatchAuthSyncManager.authorizeUrl(activity, 0)))
    }

    /** Back from the web page with no redirect: linked only when the account has a token by now. */
    suspend fun verifyCallbackUri(@Suppress("UNUSED_PARAMETER") context: Context?) {
        val linked = FitBitConnectionState.isConnected()
        state.value = state.value.copy(hasConsented = linked, isEnabled = false, pageIndex = if (linked) 2 else 0, isCompleted = linked)
    }

    /** Imports the linked account's nights (the sync guide). */
    fun sync(context: Context) {
        syncState.value = syncState.value.copy(isSyncing = true)
        WatchAuthSyncManager.startAuthSync(context, WatchSyncSource.FITBIT) {
            syncState.value = syncState.value.copy(isSyncing = false, isEnabled = it.isSuccess)
        }
    }
}
