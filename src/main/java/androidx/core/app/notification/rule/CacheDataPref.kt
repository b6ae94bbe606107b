package androidx.core.app.notification.rule

object CacheDataPref {
    /** How long a reminder broadcast may take, in milliseconds. */
    var notificationTimeout = 10_000L
}
