package formatting

/** Appends a value between a prefix and a suffix. */
object StringAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Any?, prefix: String, suffix: String): StringBuilder =
        builder.append(prefix).append(value).append(suffix)

    /** [value] followed by [suffix], built in [builder]. */
    @JvmStatic
    fun concat(value: Any?, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}
