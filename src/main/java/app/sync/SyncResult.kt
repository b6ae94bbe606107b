package app.sync

/** The sync's result: the one class worker.SyncResult. */
typealias SyncResult = worker.SyncResult
