package rowview

/**
 * Hears the rows of a RowContainerView: a tap, or a switch with the state it showed when tapped
 * (onToggleChanged, which the watch debug screen names onCheckedChanged).
 */
interface RowActionListener {
    fun onRowClick(id: Int)
    fun onToggleChanged(id: Int, checked: Boolean) = onCheckedChanged(id, checked)
    fun onCheckedChanged(id: Int, checked: Boolean) {}
}
