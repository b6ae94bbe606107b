package app.sync

import androidx.core.lg.sync.ZipSyncUserDataWorker

/** A zip sync run through sync(forceUpdate). */
abstract class SyncBase : ZipSyncUserDataWorker() {
    abstract suspend fun sync(forceUpdate: Boolean): SyncResult
}
