package util

/** The local tags of a mix. */
object TagHelper {
    fun tagsOf(vararg tags: Int): List<Int> = tags.toList()
}
