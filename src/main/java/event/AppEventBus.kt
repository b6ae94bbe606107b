package event

/** The app's event bus, under the name that the paywalls give it. */
typealias AppEventBus = EventCenter
