package utils

import android.content.Context
import logging.Logger

/** Reports a failure that the app goes on after. */
class ErrorReporter {
    fun log(context: Context, message: String) = Logger.tag("ErrorReporter").e(message)

    companion object {
        val instance = ErrorReporter()

        fun report(reporter: ErrorReporter, context: Context, message: String) = reporter.log(context, message)
    }
}
