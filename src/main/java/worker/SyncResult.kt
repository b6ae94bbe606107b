package worker

/** The outcome of a file sync: code 1 is success, 2 failure; msg says why it failed. */
class SyncResult(val code: Int, val msg: String?)
