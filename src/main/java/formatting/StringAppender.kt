package formatting

/** Appends a value between a prefix and a suffix. */
object StringAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Any?, prefix: String, suffix: String): StringBuilder =
        builder.append(prefix).append(value).append(suffix)
}
