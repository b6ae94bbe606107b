/*
 * Fills the marker's date and value text for a selected entry and draws it centered above the
 * point. setData supplies the BarChartData list, a mode and the zero-minute flag, and without that
 * list a(e, highlight) only measures. setBarEntryList supplies the bar entries, which are read
 * only for the BEDORWAKE type. a picks an item by the entry's position and builds a date line. It
 * then writes a value string shaped by the item's chart type and finally hands over to
 * ChartMarkerView for measuring.
 */
package app.chart

import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import android.content.Context
import android.view.View
import app.alarm.AppConstants
import app.alarm.ContextChecks
import app.alarm.SleepUtils
import locale.LocaleHolder
import app.sleep.CalendarUtils
import strings.StringDecoder
import app.text.StringUtils
import com.github.mikephil.charting.data.Entry
import java.util.Calendar
import java.util.Date
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import zalnoren.bratenia.cyritro.sleep.weight.chart.CustomTextView

class SleepMarkerView(context: Context?) : ChartMarkerView(context) {
    var chartData: List<BarChartData>? = null
    /**
     * Modes 0, 2 and 4 leave the arrow views as laid out. Mode 2 also indexes by the entry's a()
     * instead of b(), and mode 4 replaces the value text.
     */
    var mode = 0
    var showZeroMinutes = false
    val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    /**
     * Resolved on first use, which works because ChartMarkerView's init has already inflated the
     * layout.
     */
    private val tvContent by lazy { findViewById<View>(R.id.tv_date) as CustomTextView }


    var barEntries: kotlin.collections.ArrayList<BarEntry2>? = null
    private val tvScore by lazy(ScoreTextProvider(this))

    override fun a(e: Entry, highlight: Highlight) {

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        chartData?.let {
            // Positions are 1-based, so an entry with b() of 3 maps to chartData[2]. An
            // out-of-range position falls back to the last item; on an empty list that is -1, and
            // get throws.
            var realPosition = (e.b() - 1).toInt()
            if (mode == 2) {
                realPosition = (e.a() - 1).toInt()
            }
            if (realPosition >= it.size || realPosition < 0) {
                realPosition = it.size - 1
            }
            val item = it.get(realPosition)
            // The date line is built from the start of the item's month and the start of its day,
            // each formatted with the shared locale. The suffix is added only when the locale's
            // language equals either of two decoded values.
            val millis = if ((item != null)) CalendarUtils.startOfMonth(item.dateTime) else System.currentTimeMillis()
            Calendar.getInstance()
            val formatter =
                String.format(
                    LocaleHolder.locale,
                    StringDecoder.decode("", ""),
                    Date(millis)
                )
            val dayMillis =
                if ((item != null)) CalendarUtils.startOfDay(item.dateTime) else System.currentTimeMillis()

            Calendar.getInstance()
            val formatter2 =
                " " + String.format(
                    LocaleHolder.locale,
                    StringDecoder.decode("", ""),
                    Date(dayMillis)
                )

            val suffix =
                if (!StringDecoder.decode("", "")
                        .equals(LocaleHolder.locale.language) && !StringDecoder.decode(
                        "",
                        ""
                    ).equals(LocaleHolder.locale.language)
                )
                    ""
                else StringDecoder.decode("", "")

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "").equals(LocaleHolder.locale)
            val defaultValue = AppConstants.defaultValue
            val format = StringUtils.combine(formatter2, suffix)
            tvContent.setTextByCustom(formatter + format)

            // Unit labels come from resources while the application context exists, and from
            // decoded fallbacks otherwise.
            val timeHour =
                zalnoren.bratenia.cyritro.sleep.app.SleepApplication.appContext
                    ?.getString(R.string.time_hour)
                    ?: StringDecoder.decode(
                        "",
                        ""
                    )

            val min = zalnoren.bratenia.cyritro.sleep.app.SleepApplication.appContext
                ?.getString(R.string.min)
                ?: StringDecoder.decode("", "")

            // value is split with /60 and %60. 135 gives 2 hours and 15 minutes and 45 gives only
            // 45 minutes. 120 gives 2 hours and 0 minutes, because the hour branch rebuilds
            // minutes even after a zero remainder cleared them.
            var minutes =
                SleepUtils.formatNumber(item!!.value.toInt() % 60) + " " + min
            var hours = ""
            if (item.value % 60 == 0L) {
                minutes = ""

            }

            if (item.value / 60 != 0L) {
                hours = SleepUtils.formatNumber(
                    item.value
                        .toInt() / 60
                ) + " " + timeHour
                minutes =
                    SleepUtils.formatNumber(item.value.toInt() % 60) + " $min"
            }
            // A value of 0 would otherwise leave both parts empty.
            if (showZeroMinutes && item.value == 0L) {
                minutes = SleepUtils.formatNumber(0) + " $min"
            }

            // Quality shows the number padded with spaces, duration shows hours then minutes, and
            // debt shows the same with a leading minus. Any other type leaves tvScore as it was.
            when (item.chartType) {
                BarChartData.ChartType.QUALITY -> {
                    tvScore.text = "  " + SleepUtils.formatLong(item.value) + "  "
                }
                BarChartData.ChartType.DURATION -> {
                    tvScore.text = "$hours $minutes"
                }
                BarChartData.ChartType.DEBT -> {
                    tvScore.text = "-$hours $minutes"
                }
                BarChartData.ChartType.BEDORWAKE -> {
                    // Splits the value into an hour:minute string with English digits; 450 splits
                    // into hour 7 and minute 30.
                    var minute = SleepUtils.formatLongEnglish(item.value.rem(60))
                    var hour = SleepUtils.formatDigitsEnglish(item.value.toInt() / 60) + ":"
                    var highlighted = false
                    barEntries?.let {
                        // Read with the same position as chartData, so barEntries must be at least
                        // that long or get throws.
                        val barEntry = it.get(realPosition)
                        if (barEntry != null && barEntry.highlighted) {
                            highlighted = true
                        }
                    }
                    // Highlighted entries carry an extra day of minutes
                    if (highlighted) {
                        // Subtracting 1440 turns 1530 into 90, which splits into hour 1 and minute
                        // 30.
                        var m = (item.value - 24 * 60)
                        var h = (item.value - 24 * 60).toInt() / 60
                        minute = SleepUtils.formatLongEnglish(m.rem(60))
                        hour = SleepUtils.formatDigitsEnglish(h) + ":"
                    }

                    var str = SleepUtils.reformatDate(hour + minute)
                    // Outside 24-hour mode the string is passed once more through
                    // formatDateWithWeekday.
                    if (!ContextChecks.is24HourFormat(context)) {
                        str = SleepUtils.formatDateWithWeekday("" + str)
                    }
                    tvScore.text = str

                }
                else -> {
                }

            }




            // Replaces whatever the chart-type branch wrote with the formatted value plus a
            // decoded suffix.
            if (mode == 4) {
                tvScore.text =
                    SleepUtils.formatLong(item.value) + StringDecoder.decode(
                        "",
                        ""
                    )
            }


        }
        // Runs after the text is set so that the new content is what gets measured and laid out.
        super.a(e, highlight)
    }


    /**
     * A null lookup is not cached, so a missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        val existingView: View? = viewCache.get(id)
        if (existingView == null) {
            val newView = findViewById<View>(id)
            if (newView != null) {
                viewCache.put(id, newView)
            }
            return newView
        }
        return existingView
    }

    fun setData(mode: Int, list: ArrayList<BarChartData>?, showZeroMinutes: Boolean) {
        StringDecoder.decode("", "")
        this.chartData = list
        this.mode = mode
        // Any mode besides 0, 2 and 4 shows the top arrow and hides the bottom one. Those three
        // modes leave visibility unchanged, and the !! throws if either view is absent.
        if (mode != 0 && mode != 4 && mode != 2) {
            findCachedView(R.id.ivTopArrow)!!.visibility = View.VISIBLE
            findCachedView(R.id.ivBottomArrow)!!.visibility = View.GONE
        }
        this.showZeroMinutes = showZeroMinutes
    }

    /**
     * Built fresh from the current size, so offsetValue is ignored. A width of 120 and height of
     * 60 give (-60, -60), which centers the marker and puts its bottom edge at the point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }

    fun setBarEntryList(list: kotlin.collections.ArrayList<BarEntry2>?) {
        barEntries = list
    }

}
