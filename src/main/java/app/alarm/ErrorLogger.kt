package app.alarm

import android.content.Context
import logging.Logger

/** Logs the recorder's and the service's failures under their tag. */
object ErrorLogger {
    @JvmStatic
    fun report(context: Context?, message: String, tag: String) {
        Logger.withTag(tag).error(message)
    }
}
