/*
 * Shows the start time, end time and duration of one sleep record in an inflated details layout,
 * or hides itself when the list does not hold exactly one usable record. The six text views are
 * looked up once at construction, and setData fills them on each call. Each time is formatted
 * through formatHourMinute, and when the device is not in 24-hour mode it is also run through
 * formatterTime, which yields the two strings shown in the paired views.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.property.d
import utils.DeviceUtils
import dg.formatHourMinute
import dg.formatterTime
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import java.util.Calendar

class SleepStagesView constructor(
    context: Context,
    attr: AttributeSet?
) : FrameLayout(context, attr, 0) {
    private val startHour: TextView?
    private val startMinute: TextView?
    private val endHour: TextView?
    private val endMinute: TextView?
    private val durationText: TextView?
    private val unitLabel: TextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.sleep_item_details, this, true)
        startHour = findViewById(R.id.start_hour)
        startMinute= findViewById(R.id.start_minute)
        endHour = findViewById(R.id.end_hour)
        endMinute = findViewById(R.id.end_minute)
        durationText = findViewById(R.id.duration_text)
        unitLabel = findViewById(R.id.unit_text)
    }

    /**
     * Callers can call this repeatedly. Each call either sets the view to GONE or refreshes every
     * text view, so no state from an earlier record carries over unless an exception interrupts
     * the fill.
     */
    fun setData(
        sleeps: List<UserDataSource>?
    ) {
        try {
            val sleep = sleeps?.firstOrNull()
            // The elvis binds tighter than the comparison, so a null list counts as size 0. The
            // view is hidden for a null or empty list, for more than one record, or when the
            // single record's sleepDataType is not 1.
            if (sleeps?.size?:0 > 1 || sleep == null || sleep.sleepDataType != 1) {
                visibility = GONE
                return
            }

            val startTime = sleep.section_date
            val startCalendar = Calendar.getInstance()
            startCalendar.timeInMillis = startTime
            val startHourMinute = Pair(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE))
            val sTime = formatHourMinute("${startHourMinute.first}:${startHourMinute.second}")
            // In 24-hour mode the whole formatted time goes to the first view and the second view
            // gets empty text.
            val sPair:Pair<String,String> = if (!DeviceUtils.is24HourFormat(context)){
                sTime.formatterTime()
            }else{
                Pair(sTime,"")
            }

            val endTime = sleep.section_end_date
            val endCalendar = Calendar.getInstance()
            endCalendar.timeInMillis = endTime
            val endHourMinute = Pair(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE))
            val eTime = formatHourMinute("${endHourMinute.first}:${endHourMinute.second}")
            val ePair:Pair<String,String> = if (!DeviceUtils.is24HourFormat(context)){
                eTime.formatterTime()
            }else{
                Pair(eTime,"")
            }
            // The duration is sleepDuration divided by 60.0 and shown beside the hour unit label,
            // so 450 becomes 7.5 before formatting.
            val duration = String.format(
                d.b("", ""),
                sleep.sleepDuration / 60.0
            )

            visibility = VISIBLE
            startHour?.text = sPair.first
            startMinute?.text = sPair.second
            endHour?.text = ePair.first
            endMinute?.text = ePair.second
            durationText?.text = duration
            unitLabel?.text = context.getString(R.string.hour_unit)

        } catch (e: Exception) {
            // On any exception the view keeps whatever visibility and texts it had before, and
            // some fields may already be updated.
            e.printStackTrace()
        }

    }
}
