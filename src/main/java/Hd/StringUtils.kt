package Hd

object StringUtils {
    /** Whether [s] begins with [prefix]; false where either is null. */
    @JvmStatic
    fun startsWith(s: String?, prefix: String?, ignoreCase: Boolean): Boolean =
        s != null && prefix != null && s.startsWith(prefix, ignoreCase)
}
