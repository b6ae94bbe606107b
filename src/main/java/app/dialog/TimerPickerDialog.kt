/*
 * Bottom-sheet picker for the sleep-sound timer. Its wheel lists 0 to 60 minutes in steps of five,
 * and the wheel's change listener and the finish and cancel handlers are wired in init.
 * TimerCallback turns a step index into seconds for onTimerSet.
 */
package app.dialog

import android.content.Context
import android.widget.TextView
import app.base.BaseDialog
import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.R

/** The sleep-sound timer: picks a step of five minutes and hands the timer, in seconds, to [onTimerSet]. */
class TimerPickerDialog(context: Context, val onTimerSet: ((Int) -> Unit)? = null) : BaseDialog(context) {

    var selectedIndex = 0

    init {
        setContentView(layoutInflater.inflate(R.layout.time_picker_dialog, null))
        val minuteText = context.getString(R.string.min)
        val picker = findViewById<NumberPickerView>(R.id.min_picker)
        // There are 13 entries, and index i shows 5·i minutes, so index 0 is "0 min" and index 12
        // is "60 min".
        picker.refreshByNewDisplayedValues(Array(13) { (5 * it).toString() + " " + minuteText })
        picker.setOnValueChangedListener(PickerChangeListener(this))
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(ClickHandler(this, 0))
        findViewById<TextView>(R.id.iv_cancel).setOnClickListener(DismissClickHandler(this, 0))
    }

    class TimerCallback(val dialog: TimerPickerDialog) : (Int) -> Unit {
        override fun invoke(step: Int) {
            // Step 3 gives 3·5·60 = 900 seconds; when onTimerSet is null, the value is dropped.
            dialog.onTimerSet?.invoke(step * 5 * 60)
        }
    }

    companion object {
        const val TAG = "TimerPickerDialog"
    }
}
