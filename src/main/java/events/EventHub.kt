package events

/** The screens registered for the app's events while they are open. */
class EventHub {
    val subscribers = LinkedHashSet<Any>()

    fun register(subscriber: Any) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    companion object {
        val instance = EventHub()
    }
}
