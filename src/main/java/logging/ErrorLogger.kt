package logging

import android.content.Context

object ErrorLogger {
    /** Logs an error that a screen caught. */
    fun log(@Suppress("UNUSED_PARAMETER") context: Context, message: String) = Logger.tag(Logger.DEFAULT_TAG).e(message)
}
