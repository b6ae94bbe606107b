/*
 * Describes a downloadable action asset by its id, version, url, local file and cache key, and
 * records which version was saved in a per-action JSON map. Subclasses supply url, file and
 * cacheKey. saveToCache reads the stored record for actionId, sets cacheKey to version and writes
 * the record back.
 */
package app.action

import androidx.core.content.db.ActionDownload
import downloads.ActionDownloadHelper
import org.json.JSONObject
import java.io.File

abstract class ActionRecord {
    val actionId = 1
    val version = 1

    abstract val url: String


    abstract val file: File

    abstract val cacheKey: String

    override fun toString(): String {
        return "$actionId@$cacheKey@$version@$url@${file.absolutePath}"
    }

    fun saveToCache() {
        // Locking on the helper class serialises this read-modify-write, so two concurrent
        // saveToCache calls cannot overwrite each other's keys.
        synchronized(ActionDownloadHelper::class.java) {
            try {
                val download = ActionDownloadHelper.queryActionDownloadSync(actionId)
                // With no record or an empty JSON string, a new object is started. For example,
                // cacheKey "3d_women_white" gives {"3d_women_white":1}.
                if (download == null || download.versionJson.isEmpty()) {
                    val obj = JSONObject()
                    obj.put(cacheKey, version)
                    ActionDownloadHelper.saveActionDownload(ActionDownload(actionId, obj.toString()))
                } else {
                    val obj = JSONObject(download.versionJson)
                    obj.put(cacheKey, version)
                    ActionDownloadHelper.saveActionDownload(ActionDownload(actionId, obj.toString()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
