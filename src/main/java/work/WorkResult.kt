package work

/** The outcome of a sync run: code 1 is success, 2 failure; message says why it failed. */
class WorkResult(val code: Int, val message: String?)
