package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.lg.sync.SyncStatus
import org.json.JSONObject
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** The file sync's state, beside the login state in "login_sp". */
object SyncPrefs {
    fun getPreferences(): SharedPreferences =
        SleepApplication.appContext!!.getSharedPreferences("login_sp", Context.MODE_PRIVATE)

    fun setSyncStatus(status: SyncStatus) {
        val obj = JSONObject().put("status", status.status).put("time", status.time)
        getPreferences().edit().putString("sync_status", obj.toString()).commit()
    }

    fun setSyncLastCompleteTime(time: Long) {
        getPreferences().edit().putLong("last_sync_completed_time", time).apply()
    }

    fun setLocalGeneration(generation: String) {
        getPreferences().edit().putString("sync_remote_generation", generation).commit()
    }
}
