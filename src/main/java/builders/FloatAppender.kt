package builders

/** Appends a Float field to a toString() text, then the text that follows it. */
object FloatAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Float, separator: String, nextLabel: String) {
        builder.append(value).append(separator).append(nextLabel)
    }
}
