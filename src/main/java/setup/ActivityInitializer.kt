package setup

/** The paywall guide's window set-up, under the name that it gives it. */
typealias ActivityInitializer = ActivitySetup
