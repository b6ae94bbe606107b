/*
 * Stores each picked value in the dialog's selectedIndex, which ClickHandler mode 0 reads later.
 * Logging runs before the write, so it shows the old index, and any exception is swallowed.
 */
package app.dialog

import logging.Logger
import strings.StringDecoder
import com.peppa.widget.picker.NumberPickerView

class PickerChangeListener(val d: TimerPickerDialog) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        try {
            Logger.withTag(TimerPickerDialog.TAG).log(StringDecoder.decode("", "")
                    + d.selectedIndex)
            d.selectedIndex = newVal
        } catch (e: java.lang.Exception) {
        }
    }

}
