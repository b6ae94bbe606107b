package fitbit

import android.content.Context
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource

/**
 * Where the Fitbit link stands while the browser is out: [state] is the step of the connect screen
 * that sent the user to Fitbit (0 the settings, 1 to 3 the connect steps, -1 none).
 */
object FitBitConnectionState {
    var state = -1
    var redirecting = false
    var isVisitWebPage = false
    var canCollectUri = false
    var retryTimes = 0
    var awaitingResult = false
    var isAuthorizing = false
    var connectState = -1

    /** The wearable guide sent the user to Fitbit's page and waits for the answer. */
    var waitingForAuth = false

    /** The wearable guide's import of the Fitbit nights is running. */
    var isFetching = false

    /** 0 unknown, 1 linked, 2 not linked. */
    var syncState = 0

    fun isConnected(): Boolean = FitbitAccountPrefs.token.isNotEmpty()

    /** Reads the link again from the stored token. */
    suspend fun refresh(@Suppress("UNUSED_PARAMETER") context: Context) {
        syncState = if (isConnected()) 1 else 2
        if (!isConnected() && WatchSyncPrefs.currentSource() == WatchSyncSource.FITBIT) {
            WatchSyncPrefs.setSource(WatchSyncSource.NONE)
        }
    }
}
