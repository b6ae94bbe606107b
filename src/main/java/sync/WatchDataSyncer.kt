package sync

import android.content.Context
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager

/** Imports the chosen watch source's nights now (WatchAuthSyncManager) and hands over the result. */
object WatchDataSyncer {
    suspend fun syncNow(context: Context, callback: (WatchAuthSyncManager.SyncResult) -> Unit) {
        callback(WatchAuthSyncManager.sync(context, WatchSyncPrefs.currentSource()))
    }
}
