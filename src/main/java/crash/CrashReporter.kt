package crash

import logging.Logger

/** Records exceptions that were caught; with no crash service here, it logs them. */
class CrashReporter private constructor() {
    fun recordException(e: Throwable) {
        Logger.tag("CrashReporter").d(e.toString())
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
