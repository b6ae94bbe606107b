package referrer

import logging.Logger

/** Reports the install referrer of a subscriber; with no server here it is written to the log. */
object ReferrerReporter {
    fun report(referrer: String) = Logger.tag("ReferrerReporter").log(referrer)
}
