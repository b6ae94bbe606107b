package of

import androidx.datastore.kotpref.l_2
import rf.WatchSyncPrefs

/** What the Health Connect check last found: whether it could be read, the kept permission, and when it looked. */
object PrefsStore : l_2() {
    var storedAvailable by a(false, "")
    var lastCheckTime by k(0L, "")

    /** The kept sleep read permission (the one the watch sync reads). */
    var storedPermission: Boolean
        get() = WatchSyncPrefs.permissionGranted
        set(value) {
            WatchSyncPrefs.permissionGranted = value
        }
}
