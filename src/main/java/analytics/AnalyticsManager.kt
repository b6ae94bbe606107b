package analytics

import event.EventCenter
import logging.Logger

/**
 * The app's event reporter. Events are logged; post() also hands its value to the app's event bus,
 * where the screens that listen for the event pick it up.
 */
class AnalyticsManager {

    fun send(event: String) = Logger.tag(TAG).log(event)

    fun send(event: String, value: Int) = Logger.tag(TAG).log("$event $value")

    fun trackEvent(event: String) = send(event)

    fun post(event: String, value: Any) {
        send(event)
        EventCenter.instance.post(event, value)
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
