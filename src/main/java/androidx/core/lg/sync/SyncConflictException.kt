package androidx.core.lg.sync

/** The stored backup is newer than the last one this device saw. */
class SyncConflictException(message: String?) : SyncException(message)
