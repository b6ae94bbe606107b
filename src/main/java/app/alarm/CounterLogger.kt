package app.alarm

/** Tag of the recorder's clip-section log lines. */
object CounterLogger {
    const val TAG = "CounterLogger"
}
