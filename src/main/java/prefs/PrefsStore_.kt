package prefs

import rf.WatchSyncPrefs

object PrefsStore_ {
    /** Health Connect can be read: its sleep permission was granted. */
    fun isHealthConnectLinked(): Boolean = WatchSyncPrefs.hasPermission()
}
