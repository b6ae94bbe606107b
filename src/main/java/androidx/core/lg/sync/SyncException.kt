package androidx.core.lg.sync

open class SyncException(message: String?) : Exception(message)
