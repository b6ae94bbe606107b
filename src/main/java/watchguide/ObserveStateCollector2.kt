package watchguide

import android.content.Context
import fitbit.FitBitConnectionState
import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager

/**
 * The wearable guide's Fitbit import, run on IO: the linked account's nights come in, then the
 * guide is done; a failed import leaves the guide on step 1.
 */
class ObserveStateCollector2(private val context: Context, private val viewModel: ObserveStateCollector3) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FitBitConnectionState.isFetching = true
        val result = try {
            WatchAuthSyncManager.sync(context, WatchSyncSource.FITBIT)
        } finally {
            FitBitConnectionState.isFetching = false
        }
        if (result.isSuccess) viewModel.done() else viewModel.k(GuideIntent.ShowStep(1))
    }
}
