package sync

import androidx.core.app.NotificationManagerCompat
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object SyncGate {
    /** True while a backup sync is running. */
    @Volatile
    var syncing = false

    @JvmStatic
    fun checkSyncing(): Boolean = syncing

    /** True when the app's notifications are turned off (or there is no app context). */
    @JvmStatic
    fun isClosed(): Boolean =
        SleepApplication.appContext?.let { !NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: true

    /** No saved night is loaded yet. */
    @JvmStatic
    fun isDataEmpty(): Boolean = cache.SleepCache.sourceList.isEmpty()
}
