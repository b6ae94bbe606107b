package analytics

import logging.Logger

/** Names an event to report: track(name).send(value). */
object EventTracker {
    class Event(private val name: String) {
        fun send(value: String) = Logger.tag("EventTracker").log("$name $value")
    }

    @JvmStatic
    fun track(name: String) = Event(name)
}
