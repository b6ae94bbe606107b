/*
 * Formats time-of-day axis labels from minute values. Positions 1 and 8 show the times stored in
 * the second and the last entries, and any other non-zero position is read as minutes since
 * midnight. Setting blank suppresses all labels, and both offsets must be non-zero before
 * right-to-left mirroring applies.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

import android.content.Context
import app.alarm.ContextChecks
import app.alarm.SleepUtils

class DurationFormatter(val context: Context) : ValueFormatter() {

    var blank = false
    /**
     * Each entry's value is read as minutes of the day, so 0 to 1439 gives valid hours and
     * minutes.
     */
    var entries : ArrayList<BarEntry2>? = null
    var startOffset = 0f
    var endOffset = 0f
    override fun b(value: Float): String {
        if (blank) {
            return ""
        }
        var fixedValue = value
        // mirror the axis position in right-to-left layouts
        if (SleepUtils.isRtl() && endOffset!=0f && startOffset != 0f) {
            // Reflects the position across the span between the two offsets. For example, with
            // start 1 and end 8, position 2 becomes 7.
            fixedValue = endOffset - value + startOffset
        }
        if (fixedValue==1f) {
            // There is no guard on this branch, so a non-null list must hold at least two entries.
            // A null list shows 0:00.
            var min = ((entries?.get(1)?.value ?: 0) % 60).toString()
            // Minutes are zero-padded here, so 5 becomes "05".
            if (min.toInt() < 10) min = "0$min"
            var hour = (entries?.get(1)?.value?:0) / 60
            return  SleepUtils.reformatDate(SleepUtils.formatDigitsEnglish(hour) + ":" +min)
        } else if (fixedValue==8f) {
            try {
                // If entries is empty, the lookup at index -1 throws, the exception is swallowed,
                // and the general branch below formats 8 as minutes instead.
                val size = entries?.size ?: 7
                var min = ((entries?.get(size - 1)?.value ?: 0) % 60).toString()
                if (min.toInt()<10) min = "0$min"
                var hour = (entries?.get(size - 1)?.value?:0) / 60
                return  SleepUtils.reformatDate(SleepUtils.formatDigitsEnglish(hour) + ":" +min)
            }catch (e : Exception){

            }
        }
        // Minutes are not padded in this branch. For example, 90 gives "1:30".
        if (fixedValue.toInt() != 0){
            var hours = (fixedValue / 60).toInt()
            var mins = (fixedValue % 60).toInt()
            // In 12-hour mode, hour 0 is shown as 12, so 30 gives "12:30".
            if (!ContextChecks.is24HourFormat(context) && hours <=0) {
                hours += 12
            }
            return SleepUtils.reformatDate(SleepUtils.formatDigitsEnglish(hours) +":" + SleepUtils.formatDigitsEnglish(mins))
        }
        return "";
    }
}
