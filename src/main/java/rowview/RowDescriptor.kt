package rowview

/** One row of a RowContainerView: its id (handed to the listener) and its title. */
open class RowDescriptor(val id: Int) {
    var titleRes: Int = 0
}

/** A row that opens something when tapped. */
open class NormalRowDescriptor(id: Int) : RowDescriptor(id)

/** A row with a switch; the listener hears the state that the switch shows when it is tapped. */
open class SwitchRowDescriptor(id: Int) : RowDescriptor(id) {
    var checked: Boolean = false
}
