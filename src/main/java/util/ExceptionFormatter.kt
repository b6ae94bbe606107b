/*
 * Turns any throwable into the text of its stack trace.
 */
package util

import android.util.Log

object ExceptionFormatter {
    fun format(e: Throwable): String = Log.getStackTraceString(e)
}
