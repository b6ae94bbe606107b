/*
 * Expands or collapses the owning SnoozeAlarmDialog's intelligentLayout as the picker value
 * changes: zero collapses it, and any other value expands it once, with isSelected tracking
 * whether it is expanded.
 */
package app.me.profile

import alarm.animateHeight
import com.peppa.widget.picker.NumberPickerView

class PickerChangeListener(
    val owner: SnoozeAlarmDialog
) : NumberPickerView.OnValueChangeListener {

    override fun onValueChange(
        picker: NumberPickerView,
        oldVal: Int,
        newVal: Int
    ) {
        // Zero always runs the collapse animation, even when the layout is already collapsed.
        if (newVal == 0) {
            owner.intelligentLayout?.animateHeight(false, 300, owner.dialogHeight)
            owner.intelligentLayout?.isSelected = false
        } else {
            // Only expand when the layout is not already expanded
            if (owner.intelligentLayout?.isSelected == false) {

                owner.intelligentLayout?.animateHeight(true, 300, owner.dialogHeight)
                owner.intelligentLayout?.isSelected = true
            }
        }

    }

}
