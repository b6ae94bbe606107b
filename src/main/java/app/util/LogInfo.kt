package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogInfo {
    /** Ends a log line: the time it was written. */
    fun suffix(): String = SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(Date())
}
