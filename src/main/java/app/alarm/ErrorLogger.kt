package app.alarm

import android.content.Context
import android.util.Log

/** Logs a screen's failures and notable steps under the reporting screen's class name. */
object ErrorLogger {
    fun log(context: Context, message: String) {
        Log.e(context.javaClass.simpleName, message)
    }
}
