package prefs

import android.content.SharedPreferences
import androidx.core.lg.sync.SyncStatus
import store.SyncStatusStore

/** The file sync's names for the sync state that SyncStatusStore keeps in "login_sp". */
object SyncPrefs {
    fun getPreferences(): SharedPreferences = SyncStatusStore.preferences()

    fun setSyncStatus(status: SyncStatus) = SyncStatusStore.saveSyncStatus(status)

    fun setSyncLastCompleteTime(time: Long) = SyncStatusStore.saveLastSyncTime(time)

    fun setLocalGeneration(generation: String) = SyncStatusStore.saveRemoteGeneration(generation)
}
