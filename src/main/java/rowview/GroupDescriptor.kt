package rowview

/** A group of rows, drawn on its own background with optional dividers above and below. */
open class GroupDescriptor {
    var drawTopDivider = false
    var drawBottomDivider = false
    var groupColor = 0
    val rows = ArrayList<RowDescriptor>()

    /** The watch debug screen's group settings, kept as given: the row list draws no group title. */
    var isShowGroupTitle = false
    var showCenterRow = false
    var groupTitleRes = 0

    fun add(row: RowDescriptor) {
        rows.add(row)
    }

    fun addRow(row: RowDescriptor) = add(row)
}
