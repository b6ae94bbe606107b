package logs

import logging.Logger

/** The app's debug log. */
object AppLog {
    fun log(message: String) = Logger.tag("AppLog").d(message)
}
