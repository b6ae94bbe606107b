/*
 * Formats a float as a signed percentage label, with an exact zero shown as the localized avg
 * string.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

import app.alarm.SleepUtils
import zalnoren.bratenia.cyritro.sleep.R

class PercentValueFormatter : ValueFormatter() {

    /**
     * Values are truncated toward zero, so -3.9 gives -3%. A value such as 0.4 also truncates to 0
     * but still gets the plus sign, since only exactly 0 takes the avg branch.
     */
    override fun b(value: Float): String {
        var s = ""
        if (value == 0f) {
            s = zalnoren.bratenia.cyritro.sleep.app.SleepApplication.appContext!!.getString(R.string.avg)
        }
        if (value > 0f) {
            s = "+" + SleepUtils.formatNumber(value.toInt()) + "%"
        }
        return if (value < 0f) {
            SleepUtils.formatNumber(value.toInt()) + "%"
        } else s
    }
}
