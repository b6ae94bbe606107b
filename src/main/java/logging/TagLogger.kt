package logging

/** Logs under a tag: TagLogger.tag("volume").log(...). */
object TagLogger {
    @JvmStatic
    fun tag(tag: String) = Logger.tag(tag)
}
