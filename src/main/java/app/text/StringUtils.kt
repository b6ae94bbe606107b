package app.text

/** Small string helpers. */
object StringUtils {
    /** The two parts joined. */
    @JvmStatic
    fun combine(first: String, second: String): String = first + second

    /** The file name at the end of [url]; [fallback] when it has none. */
    @JvmStatic
    fun extractFileName(url: String, fallback: String): String =
        url.substringBefore('?').substringAfterLast('/').ifEmpty { fallback }
}
