package util

import logging.Logger

object EventUtils {
    /** Reports an event of the guide; written to the log. */
    fun log(event: String) = Logger.tag("EventUtils").log(event)
}
