package viewmodel

import androidx.core.lg.sync.ZipSyncUserDataWorker
import utils.SyncState
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** Syncs the user's data with the signed-in account's backup; a failure is shown on the main screen. */
class DataSyncTask(private val activity: MainActivity) {
    suspend fun run() {
        try {
            if (ZipSyncUserDataWorker().doWork(false).code == 2) SyncState.syncFailed = true
        } catch (e: Exception) {
            SyncState.syncFailed = true
        }
    }
}
