package keepalive

import logging.Logger

object LogHelper {
    @JvmStatic
    fun log(tag: String, message: String) {
        Logger.tag(tag).log(message)
    }
}
