/*
 * Sends caught errors and debug messages to the Android log under one tag. The companion holds the
 * single instance, built when the class loads, and its static helpers forward to it.
 */
package app.alarm

import android.util.Log

/** Logs errors that the app catches and goes on from. */
class DebugLogger private constructor() {

    /**
     * Writes the whole stack trace as one error-level entry.
     */
    fun logError(e: Throwable) {
        Log.e(TAG, Log.getStackTraceString(e))
    }

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logInfo(message: String) = log(message)

    companion object {
        private const val TAG = "DebugLogger"
        private val instance = DebugLogger()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun logException(e: Throwable) {
            instance.logError(e)
        }

        @JvmStatic
        fun logMessage(message: String) {
            instance.log(message)
        }
    }
}
