/*
 * Produces weekday names, or caller-supplied labels, for chart axis positions. Names are loaded
 * once at construction, Sunday first, and are fully reversed for right-to-left layouts. Which of
 * the two modes is used is fixed by useCustomLabels.
 */
package app.chart

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.formatter.ValueFormatter

import java.math.BigDecimal
import java.math.RoundingMode
import app.alarm.SleepUtils
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.R

class WeekdayFormatter(chart: BarLineChartBase<*>, val useCustomLabels : Boolean) : ValueFormatter() {

    val weekdays = arrayOf("", "", "", "", "", "", "")

    var customLabels = ArrayList<String>()

    init {
        weekdays[0] = SleepApplication.appContext!!.getString(R.string.sunday)
        weekdays[1] = SleepApplication.appContext!!.getString(R.string.monday)
        weekdays[2] = SleepApplication.appContext!!.getString(R.string.tuesday)
        weekdays[3] = SleepApplication.appContext!!.getString(R.string.wednesday)
        weekdays[4] = SleepApplication.appContext!!.getString(R.string.thursday)
        weekdays[5] = SleepApplication.appContext!!.getString(R.string.friday)
        weekdays[6] = SleepApplication.appContext!!.getString(R.string.saturday)

        // right-to-left layouts show the week in reverse order
        if (SleepUtils.isRtl()) {
            // Swaps the pairs 0↔6, 1↔5 and 2↔4. Index 3 is its own mirror and stays in place.
            for (i in 0..2) {
                val temp = weekdays[i]
                weekdays[i] = weekdays[6 - i]
                weekdays[6 - i] = temp
            }
        }
    }
    override fun b(value: Float): String {

        if (useCustomLabels) {
            // Rounds HALF_UP to the nearest position. For example, 2.5 selects index 3.
            var bigDecimal = BigDecimal(value.toDouble()).setScale(0, RoundingMode.HALF_UP)
            if (customLabels.isNotEmpty()) {
                return customLabels[bigDecimal.toInt()]
            } else {
                // While no custom labels have been filled in, the rounded number itself is shown.
                return bigDecimal.toString()
            }
        } else {
           // Positions are one-based. Position 1 is the first name in the array, which is Sunday
           // unless the array was reversed.
           return weekdays[value.toInt() - 1]
        }

    }

}
