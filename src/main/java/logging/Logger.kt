package logging

import android.util.Log

/** The app's debug log: Logger.log(msg), or Logger.tag(name).d(msg) for a tagged line. */
object Logger {
    const val DEFAULT_TAG = "SleepLog"

    class Tagged(val tag: String) {
        fun log(message: String?) = d(message)
        fun d(message: String?) = Log.d(tag, message.toString()).let { }
        fun debug(message: String?) = d(message)
        fun debug(message: String?, vararg args: Any?) = d(message + args.joinToString(" ", " "))
        fun i(message: String?) = Log.i(tag, message.toString()).let { }
        fun info(message: String?) = i(message)
        fun info(message: String?, vararg args: Any?) = i(message + args.joinToString(" ", " "))
        fun e(message: String?) = Log.e(tag, message.toString()).let { }
        fun error(message: String?) = e(message)
        fun error(e: Throwable, message: String?) = e("$message: $e")
    }

    @JvmStatic fun tag(tag: String) = Tagged(tag)
    @JvmStatic fun withTag(tag: String) = Tagged(tag)
    @JvmStatic fun tagged(tag: String) = Tagged(tag)
    @JvmStatic fun forTag(tag: String) = Tagged(tag)
    @JvmStatic fun get(tag: String) = Tagged(tag)
    @JvmStatic fun d(tag: String) = Tagged(tag)

    @JvmStatic fun log(message: String?) = Tagged(DEFAULT_TAG).d(message)
    @JvmStatic fun write(message: String?) = Tagged(DEFAULT_TAG).d(message)
    @JvmStatic fun debug(message: String?) = Tagged(DEFAULT_TAG).d(message)
    @JvmStatic fun info(message: String?) = Tagged(DEFAULT_TAG).i(message)
    @JvmStatic fun error(message: String?) = Tagged(DEFAULT_TAG).e(message)
    @JvmStatic fun error(e: Throwable, message: String?) = Tagged(DEFAULT_TAG).e("$message: $e")
    @JvmStatic fun logError(message: String?) = Tagged(DEFAULT_TAG).e(message)
}
