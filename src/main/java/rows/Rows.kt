package rows

import rowview.GroupDescriptor
import rowview.NormalRowDescriptor
import rowview.SwitchRowDescriptor

/** The FCM debug screen's names for the row list's group and rows (rowview). */
class RowGroup : GroupDescriptor() {
    var showTopDivider by ::drawTopDivider
    var showBottomDivider by ::drawBottomDivider
    var backgroundColorRes by ::groupColor
}

class SwitchRow(id: Int) : SwitchRowDescriptor(id)

class TextRow(id: Int) : NormalRowDescriptor(id)
