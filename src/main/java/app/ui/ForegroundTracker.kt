package app.ui

/** Holds whether its owner is in the foreground; StateObserver keeps it up to date. */
interface ForegroundTracker {
    var isForeground: Boolean
}
