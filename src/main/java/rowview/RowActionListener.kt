package rowview

/** Hears the rows of a RowContainerView: a tap, or a switch with the state it showed when tapped. */
interface RowActionListener {
    fun onRowClick(id: Int)
    fun onToggleChanged(id: Int, checked: Boolean)
}
