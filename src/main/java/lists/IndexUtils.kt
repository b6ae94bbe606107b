package lists

object IndexUtils {
    /** The index shown when no other is chosen: the list's last. */
    @JvmStatic
    fun defaultIndex(list: List<*>): Int = maxOf(0, list.size - 1)
}
