package review

import logging.Logger

/** Counts the moments that may lead to asking for a review; written to the log. */
class ReviewHelper {
    fun track(event: String, value: Int = 0) = Logger.tag("ReviewHelper").log("$event $value")

    companion object {
        private val instance = ReviewHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
