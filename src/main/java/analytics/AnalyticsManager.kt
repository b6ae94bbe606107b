package analytics

import logging.Logger

/**
 * The app's event reporter. Events are logged; post() also hands its value to the screens that
 * observe the event (a tapped mix or sound, say).
 */
class AnalyticsManager {

    private val observers = LinkedHashMap<(Any) -> Unit, String>()

    fun send(event: String) = Logger.tag(TAG).log(event)

    fun send(event: String, value: Int) = Logger.tag(TAG).log("$event $value")

    fun trackEvent(event: String) = send(event)

    fun sendUse(event: String) = send(event)

    fun log(event: String) = send(event)

    fun logEvent(event: String) = send(event)

    /** An event with its outcome and, for a failure, the error. */
    fun logEvent(event: String, success: Boolean, error: Throwable? = null) =
        send("$event $success" + (error?.let { " $it" } ?: ""))

    fun track(event: String) = send(event)

    fun track(event: String, value: String) = send("$event $value")

    fun post(event: String) = send(event)

    fun post(event: String, value: Any) {
        send(event)
        synchronized(observers) { observers.filterValues { it == event }.keys.toList() }.forEach { it(value) }
    }

    fun observe(event: String, observer: (Any) -> Unit) {
        synchronized(observers) { observers[observer] = event }
    }

    fun removeObserver(observer: (Any) -> Unit) {
        synchronized(observers) { observers.remove(observer) }
    }

    companion object {
        private const val TAG = "AnalyticsManager"

        @JvmField
        val instance = AnalyticsManager()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun current() = instance
    }
}
