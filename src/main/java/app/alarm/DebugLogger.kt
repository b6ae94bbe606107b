package app.alarm

import android.util.Log

/** Logs errors that the app catches and goes on from. */
class DebugLogger private constructor() {

    fun logError(e: Throwable) {
        Log.e(TAG, Log.getStackTraceString(e))
    }

    companion object {
        private const val TAG = "DebugLogger"
        private val instance = DebugLogger()

        @JvmStatic
        fun getInstance() = instance
    }
}
