package strings

/**
 * The one reader of the app's hidden strings. It decodes nothing: it hands its input back, so a
 * call site reads the text that it was given.
 */
object StringDecoder {
    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun c(text: String, key: String): String = text
}
