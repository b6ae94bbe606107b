package reporting

import android.content.Context
import logging.Logger

/** Reports a caught exception: it goes to the error log. */
class ExceptionReporter {
    fun report(context: Context?, e: Throwable) = Logger.tag("ExceptionReporter").error(e.toString())

    companion object {
        private val instance = ExceptionReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
