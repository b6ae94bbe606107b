package zalnoren.bratenia.cyritro.sleep.music.screen

import kotlin.jvm.internal.Lambda

/** Reads the item at the given index and always yields null. */
class ItemsIndexedPlaceholderLambda(
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * The read still throws for an out-of-range index, even though null is returned.
     */
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
