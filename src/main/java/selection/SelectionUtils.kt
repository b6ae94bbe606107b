package selection

/** Whether a guide step has anything selected. */
object SelectionUtils {
    fun hasSelection(ids: List<Int>): Boolean = ids.isNotEmpty()
    fun isNotEmpty(ids: List<Int>): Boolean = ids.isNotEmpty()
}

val List<Int>.hasSelection: Boolean get() = SelectionUtils.hasSelection(this)
