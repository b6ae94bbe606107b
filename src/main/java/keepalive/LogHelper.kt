package keepalive

import logging.Logger

object LogHelper {
    fun log(tag: String, message: String) {
        Logger.tag(tag).log(message)
    }
}
