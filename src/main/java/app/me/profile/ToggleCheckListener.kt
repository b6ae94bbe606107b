/*
 * Copies the switch's checked state into the owning SnoozeAlarmDialog's intelligentState on every
 * change.
 */
package app.me.profile

import android.widget.CompoundButton

class ToggleCheckListener(
    val owner: SnoozeAlarmDialog
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        owner.intelligentState = isChecked
    }

}
