package app.text

/** Small string helpers. */
object StringUtils {
    /** The two parts joined. */
    @JvmStatic
    fun combine(first: String, second: String): String = first + second
}
