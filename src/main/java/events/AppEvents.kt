package events

import event.EventCenter

/** Posts the service's events on the app's event bus. */
class AppEvents private constructor() {

    fun post(event: String, vararg args: Any) = EventCenter.instance.post(event, *args)

    companion object {
        private val instance = AppEvents()

        @JvmStatic
        fun getInstance() = instance
    }
}
