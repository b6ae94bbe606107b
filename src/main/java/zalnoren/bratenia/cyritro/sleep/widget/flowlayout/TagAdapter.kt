package zalnoren.bratenia.cyritro.sleep.widget.flowlayout

import android.view.View

/** The tags that a TagFlowLayout shows, one view each, and which of them are checked. */
abstract class TagAdapter<T>(private val items: List<T>) {
    val checkedPositions: MutableSet<Int> = LinkedHashSet()
    internal var onDataChanged: (() -> Unit)? = null

    val count: Int get() = items.size

    fun getItem(position: Int): T = items[position]

    abstract fun getView(position: Int, item: T?): View

    /** Rebuilds the layout's tag views from the items and the checked positions. */
    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }
}
