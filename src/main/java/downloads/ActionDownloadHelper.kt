/*
 * Stores each ActionDownload's versionJson in the action_download preferences file, keyed by the
 * action id as a string, and rebuilds the object on read.
 */
package downloads

import android.content.Context
import androidx.core.content.db.ActionDownload
import app.context.AppContext

/** Keeps each action's downloaded versions (ActionDownload.versionJson) in the app's preferences. */
object ActionDownloadHelper {
    private val prefs
        get() = AppContext.getContext().getSharedPreferences("action_download", Context.MODE_PRIVATE)

    /**
     * Returns null when that id has no stored string.
     */
    fun queryActionDownloadSync(actionId: Int): ActionDownload? =
        prefs.getString(actionId.toString(), null)?.let { ActionDownload(actionId, it) }

    fun saveActionDownload(download: ActionDownload) {
        // commit writes at once; a later save for the same id replaces the value.
        prefs.edit().putString(download.actionId.toString(), download.versionJson).commit()
    }
}
