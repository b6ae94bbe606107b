// Stand-in for Firebase Remote Config's settings (not served).
package remoteconfig

class RemoteConfigSettings(builder: Builder) {
    val minimumFetchInterval: Long = builder.interval
    val fetchTimeout: Long = builder.timeout

    class Builder {
        /**
         * Firebase defaults to 12 hours and 60 seconds; both start at 0 here.
         */
        internal var interval: Long = 0L
        internal var timeout: Long = 0L

        fun setMinimumFetchInterval(seconds: Long): Builder = apply { interval = seconds }

        fun setFetchTimeout(seconds: Long): Builder = apply { timeout = seconds }
    }
}
