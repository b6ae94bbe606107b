/*
 * Turns axis values into label text for one chart type, and the branch is chosen by the chartType
 * given at construction. Two mutable flags shape the output. firstCall blanks the first label
 * requested from this instance, and compact swaps free-form text for fixed labels at the positions
 * 20, 40, 60 and 80, which formatSpecial supplies.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

import java.math.BigDecimal
import java.math.RoundingMode
import app.alarm.SleepUtils
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import zalnoren.bratenia.cyritro.sleep.data.BarChartData.ChartType

class ChartFormatter(val chartType: BarChartData.ChartType?) : ValueFormatter() {

    /**
     * Cleared by the first labelled call and never set again, so reusing one instance keeps later
     * first labels visible.
     */
    var firstCall = true
    var compact = false
    /**
     * Values are minutes. A null chartType is not DEBT, so it also loses its first label and then
     * falls to the else branch.
     */
    override fun b(value: Float): String {
        var hours = SleepApplication.appContext!!.getString(R.string.time_hour)

        // Default fraction text. DEBT keeps it, while DURATION overwrites it according to the
        // leftover minutes.
        var oneDecimal = "." + SleepUtils.formatNumber(5)

        // every type except DEBT leaves its first label empty
        if (chartType!= ChartType.DEBT && firstCall) {
            firstCall = false
            return ""
        }

        when(chartType) {
            ChartType.DURATION -> {
                if (value == 0f) return ""
                if (compact) return formatSpecial(value)
                var str = ""
                var time = value.toInt()
                var intHours = time / 60
                var intMin = time % 60
                // Leftover minutes are bucketed into a one-digit fraction. For example, 95 gives 1
                // hour and 35 minutes, which falls in the bucket up to 40, so the label is "1" +
                // ".5" + hours.
                if (intMin <= 10) {
                        oneDecimal = ""
                } else if (intMin <= 20) {
                        oneDecimal = "." + SleepUtils.formatNumber(3)
                } else if (intMin <= 40) {
                        oneDecimal = "." + SleepUtils.formatNumber(5)
                } else if (intMin <= 60) {
                        oneDecimal = "." + SleepUtils.formatNumber(8)
                }
                str = (intHours.toString() + if (intMin==0) "" else oneDecimal) +  hours
                // Under an hour, the minutes are rounded up to the next multiple of 5. For
                // example, 37 becomes 40 with the minutes unit. A value of 58 rounds to 60, which
                // is shown as 1 with the hour unit, because hours is left unchanged.
                if (intHours <= 0) {
                    intMin = (5 - time % 5) % 5 + time
                    val lastIsError = intMin == 60
                    if (!lastIsError) hours = SleepApplication.appContext!!.getString(R.string.min)
                    str = (if (lastIsError) 1 else intMin).toString() + hours
                }
                return SleepUtils.stripSeparators(str);
            }
            ChartType.NOISE -> {
                if (compact) return formatSpecial(value)
                return SleepUtils.formatNumber(value.toInt())
            }
            // QUALITY ignores compact and blanks zero.
            ChartType.QUALITY -> {
                val intValue = value.toInt()
                return if (intValue != 0) SleepUtils.formatNumber(intValue) else ""
            }
            ChartType.DEBT ->{
                // A zero debt is the only DEBT label without a minus sign.
                if (value == 0f) return SleepUtils.formatNumber(0)
                if (compact) return formatSpecial(value)
                var str = ""
                var time = value.toInt()
                var intHours = time / 60
                var intMin = time % 60
                // Half an hour or more adds the default fraction. For example, 150 gives "2.5" +
                // hours, and 140 gives "2" + hours.
                str = (intHours.toString() + if (intMin < 30) "" else oneDecimal) +  hours
                if (intHours <= 0) {
                    // Under an hour, the value is shown in hours rounded to one decimal place. For
                    // example, 45 gives 0.75, which rounds HALF_UP to 0.8.
                    str = BigDecimal(value.toDouble() / 60).setScale(1, RoundingMode.HALF_UP).toString() + hours
                }
                return "-" + SleepUtils.stripSeparators(str);
            }
            else -> {
                if (value.toInt() == 0) return ""
                return value.toString()
            }
        }

    }

    /**
     * Maps only the exact values 20, 40, 60 and 80 to labels. Any other value, and 80 for DEBT,
     * returns an empty string.
     */
    fun formatSpecial(value : Float):String{
        var str = ""
        var hours = SleepApplication.appContext!!.getString(R.string.time_hour)
        if (chartType == ChartType.DURATION) {
            if (value == 20f) str = SleepUtils.formatNumber(1)  + hours
            else if (value == 40f) str = SleepUtils.formatNumber(2)  + hours
            else if (value == 60f) str = SleepUtils.formatNumber(3)  + hours
            else if (value == 80f) str = SleepUtils.formatNumber(4)  + hours
        }
        if (chartType == ChartType.NOISE) {
            if (value == 20f) str = SleepUtils.formatNumber(25)
            else if (value == 40f) str = SleepUtils.formatNumber(35)
            else if (value == 60f) str = SleepUtils.formatNumber(45)
            else if (value == 80f) str = SleepUtils.formatNumber(55)
        }
        if (chartType == ChartType.DEBT) {
            if (value == 20f) str = "-" + SleepUtils.formatNumber(1)  + hours
            else if (value == 40f) str = "-" + SleepUtils.formatNumber(2)  + hours
            else if (value == 60f) str = "-" + SleepUtils.formatNumber(3)  + hours
        }
        return str.toString()
    }

}
