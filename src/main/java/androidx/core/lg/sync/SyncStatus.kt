package androidx.core.lg.sync

/** A sync state (2 done, 3 failed) and when it was reached. */
class SyncStatus(val status: Int, val time: Long = System.currentTimeMillis())
