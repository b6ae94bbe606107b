package sync

object SyncGate {
    /** True while a backup sync is running. */
    @Volatile
    var syncing = false

    @JvmStatic
    fun checkSyncing(): Boolean = syncing

    /** No saved night is loaded yet. */
    @JvmStatic
    fun isDataEmpty(): Boolean = cache.SleepCache.sourceList.isEmpty()
}
