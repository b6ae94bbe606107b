package zalnoren.bratenia.cyritro.sleep.music.screen

import kotlin.jvm.internal.Lambda

/** Maps an item index to the key of the item at that index. */
class ItemsIndexedKeyLambda(
    private val key:   (Int, Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Throws if i is outside items; the key function receives both the index and the item.
     */
    override fun invoke(i: Int) = key.invoke(i, items[i])
}
