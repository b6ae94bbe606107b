package app.listener

/** Runs a callback, as a Runnable posted to the main thread. */
class ActionRunnable(private val action: () -> Unit, private val mode: Int) : Runnable {
    override fun run() {
        action()
    }
}
