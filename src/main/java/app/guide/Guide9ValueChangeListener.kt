/*
 * Tracks picker changes on a Guide9ABFragment, recording a pending value and which of 10 and 11
 * was left first when the picker steps between them.
 */
package app.guide

import zalnoren.bratenia.cyritro.sleep.guide.Guide9ABFragment
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView

class Guide9ValueChangeListener(private val fragment: Guide9ABFragment) : MyNumberPickerView.OnValueChangeListener {
    override fun onValueChange(oldValue: Int, newValue: Int) {
        val pending = fragment.pendingValue
        // Landing again on the pending value resets all three fields to -1. Example: from all -1,
        // 10→11 sets pending 11, firstPick 10, secondPick 11; 11→10 changes nothing; 10→11 then
        // clears them.
        if (pending == -1) {
            fragment.pendingValue = newValue
        } else if (pending == newValue) {
            fragment.firstPick = -1
            fragment.secondPick = -1
            fragment.pendingValue = -1
            return
        }
        if (oldValue == 10 && newValue == 11 && fragment.firstPick != 11 && fragment.secondPick != 10) {
            fragment.firstPick = 10
            fragment.secondPick = 11
        } else if (oldValue == 11 && newValue == 10 && fragment.firstPick != 10 && fragment.secondPick != 11) {
            fragment.firstPick = 11
            fragment.secondPick = 10
        }
    }
}
