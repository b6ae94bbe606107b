package rowview

/** A group of rows, drawn on its own background with optional dividers above and below. */
open class GroupDescriptor {
    var drawTopDivider = false
    var drawBottomDivider = false
    var groupColor = 0
    val rows = ArrayList<RowDescriptor>()

    fun add(row: RowDescriptor) {
        rows.add(row)
    }
}
