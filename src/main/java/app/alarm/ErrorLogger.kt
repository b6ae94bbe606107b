package app.alarm

import android.content.Context
import logging.Logger

/** Logs the app's failures: the recorder's and the service's under their tag, a screen's under its class name. */
object ErrorLogger {
    @JvmStatic
    fun report(context: Context?, message: String, tag: String) {
        Logger.withTag(tag).error(message)
    }

    fun log(context: Context, message: String) {
        Logger.withTag(context.javaClass.simpleName).error(message)
    }
}
