package report

import logging.Logger

object ErrorLogger {
    /** Logs an error under [tag]. */
    @JvmStatic
    fun logError(context: Any?, tag: String, message: String) {
        Logger.tag(tag).d(message)
    }
}
