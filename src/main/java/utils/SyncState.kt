package utils

/** Set when a background sync fails; MainActivity tells the user once and clears it. */
object SyncState {
    @Volatile
    var syncFailed = false
}
