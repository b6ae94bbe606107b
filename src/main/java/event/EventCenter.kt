package event

/**
 * The app's event bus: post(name, args) hands the event, on the posting thread, to every listener
 * registered for that name.
 */
class EventCenter {

    fun interface Listener {
        fun onEvent(event: String, args: Array<out Any>)
    }

    private val listeners = LinkedHashMap<Listener, Set<String>>()

    @Synchronized
    fun register(names: Set<String>, listener: Listener) {
        listeners[listener] = names
    }

    @Synchronized
    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    fun post(event: String, vararg args: Any) {
        val targets = synchronized(this) { listeners.filterValues { event in it }.keys.toList() }
        targets.forEach { it.onEvent(event, args) }
    }

    companion object {
        @JvmField
        val instance = EventCenter()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun get() = instance
    }
}
