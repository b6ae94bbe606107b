package rf

import androidx.datastore.kotpref.l_2
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource

/** The chosen watch source, whether its read permission was granted, and the last import. */
object WatchSyncPrefs : l_2() {
    var sourceName by r("", "")
    var permissionGranted by a(false, "")
    var lastSyncTime by k(0L, "")
    var lastSyncCount by j(0, "")

    fun currentSource(): WatchSyncSource =
        WatchSyncSource.entries.firstOrNull { it.name == sourceName } ?: WatchSyncSource.NONE

    fun setSource(source: WatchSyncSource) {
        sourceName = source.name
    }

    fun hasPermission(): Boolean = permissionGranted
}
