package rows

import rowview.RowActionListener

/** The FCM debug screen's name for the row list's listener: a switch's tap is onSwitchChanged. */
interface OnRowActionListener : RowActionListener {
    fun onSwitchChanged(id: Int, checked: Boolean)

    override fun onToggleChanged(id: Int, checked: Boolean) = onSwitchChanged(id, checked)
}
