package app.sync

/** Work that goes through the account's server; its caller hears when it starts, succeeds or fails. */
class NetworkTask {
    interface Callback {
        fun onStart()
        fun onSuccess()
        fun onError(e: Exception)
    }
}
