package sync

object SyncGate {
    /** True while a backup sync is running. */
    @Volatile
    var syncing = false

    @JvmStatic
    fun checkSyncing(): Boolean = syncing
}
