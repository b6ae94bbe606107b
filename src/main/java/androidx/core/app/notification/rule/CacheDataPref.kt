package androidx.core.app.notification.rule

object CacheDataPref {
    /** How long a reminder broadcast may take, in milliseconds. */
    var notificationTimeout = 10_000L

    /** How long a reminder job may take, in milliseconds. */
    private var jobTimeoutMs = 10_000L

    fun getJobTimeout(): Long = jobTimeoutMs
}
