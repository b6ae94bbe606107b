package analytics

import android.content.Context
import logging.Logger

/** Names an event to report: track(name).send(value). */
object EventTracker {
    class Event(private val name: String) {
        fun send(value: String) = Logger.tag("EventTracker").log("$name $value")
    }

    @JvmStatic
    fun track(name: String) = Event(name)

    /** Reports the event with its value at once. */
    @JvmStatic
    fun logEvent(context: Context, name: String, value: String) = track(name).send(value)

    /** Reports the event at once, without a value. */
    @JvmStatic
    fun track(context: Context, name: String) = track(name).send("")

    /** Reports the event at once, with its value. */
    @JvmStatic
    fun track(context: Context, name: String, value: String) = track(name).send(value)
}
