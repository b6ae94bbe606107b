/*
 * Keeps the backup sync's bookkeeping in the private "login_sp" preferences. Every save reopens
 * the file through preferences(), which throws through the !! if SleepApplication.appContext is
 * not set yet.
 */
package store

import android.content.Context
import android.content.SharedPreferences
import androidx.core.lg.sync.SyncStatus
import org.json.JSONObject
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** The sync state kept beside the login state, in "login_sp". */
object SyncStatusStore {
    fun preferences(): SharedPreferences =
        SleepApplication.appContext!!.getSharedPreferences("login_sp", Context.MODE_PRIVATE)

    fun saveSyncStatus(status: SyncStatus) {
        // Status and time go into one JSON string under "sync_status". commit writes it before
        // returning, while saveLastSyncTime uses apply, which returns before its write lands.
        val obj = JSONObject().put("status", status.status).put("time", status.time)
        preferences().edit().putString("sync_status", obj.toString()).commit()
    }

    fun saveLastSyncTime(time: Long) {
        preferences().edit().putLong("last_sync_completed_time", time).apply()
    }

    fun saveRemoteGeneration(generation: String) {
        preferences().edit().putString("sync_remote_generation", generation).commit()
    }
}
