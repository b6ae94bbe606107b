package format

/** Appends an Int field to a toString() text, then the text that follows it. */
object IntAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Int, separator: String, nextLabel: String) {
        builder.append(value).append(separator).append(nextLabel)
    }
}
