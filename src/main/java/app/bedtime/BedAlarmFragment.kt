package app.bedtime

import androidx.fragment.app.Fragment
import app.syderex.PickerViewDialog

/** Another version's bedtime page; its "remind before bed" wheel picker answers through it. */
class BedAlarmFragment : Fragment() {
    var reminderPicker: PickerViewDialog<String>? = null
}
