/*
 * Looks up every view of the alarm time page when it is constructed. The 24-hour and 12-hour
 * pickers are grouped into two TimeGroup objects, and the alarm, volume, snooze and wake-up rows
 * are kept as plain fields. bind only calls the constructor, so all lookups happen once, at bind
 * time.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView

/** View binding of fragment_time_picker_alarm: the 24-hour and 12-hour pickers and the alarm's rows. */
class FragmentTimePickerAlarmBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    /** One group of pickers: hour, colon, minute and, in the 12-hour group (only), AM/PM. */
    class TimeGroup(val layoutPickers: LinearLayout, hour: Int, colon: Int, minute: Int, amPm: Int) {
        /**
         * Hour, colon and minute are searched only inside layoutPickers, so each group finds its
         * own views.
         */
        val pickerHour: MyNumberPickerView = layoutPickers.findViewById(hour)
        val tvColon: TextView = layoutPickers.findViewById(colon)
        val pickerMinute: MyNumberPickerView = layoutPickers.findViewById(minute)
        /**
         * Lazy, so the 24-hour group, which is built with 0 for this id, does no lookup unless
         * pickerAmPm is read.
         */
        val pickerAmPm: MyNumberPickerView by lazy { layoutPickers.findViewById(amPm) }
    }

    /**
     * Passes 0 as the AM/PM id because only the 12-hour group has an AM/PM picker.
     */
    val layoutTime24h = TimeGroup(rootView.findViewById(R.id.layout_time_24h), R.id.picker_hour_24, R.id.tv_colon_24,
        R.id.picker_minute_24, 0)
    val layoutTime12h = TimeGroup(rootView.findViewById(R.id.layout_time_12h), R.id.picker_hour_12, R.id.tv_colon_12,
        R.id.picker_minute_12, R.id.picker_am_pm)
    /**
     * These fields are searched from rootView once, at construction; later reads return the stored
     * views without searching again.
     */
    val tvSave: TextView = rootView.findViewById(R.id.tv_save)
    val viewSaveDivider: View = rootView.findViewById(R.id.view_save_divider)
    val switchAlarm: SwitchCompat = rootView.findViewById(R.id.switch_alarm)
    val layoutAlarmInfo: View = rootView.findViewById(R.id.layout_alarm_info)
    val tvAlarmInfo: TextView = rootView.findViewById(R.id.tv_alarm_info)
    val layoutAlarmSettings: View = rootView.findViewById(R.id.layout_alarm_settings)
    val tvSummary: TextView = rootView.findViewById(R.id.tv_summary)
    val layoutDuration: View = rootView.findViewById(R.id.layout_duration)
    val tvDuration: TextView = rootView.findViewById(R.id.tv_duration)
    val seekBarVolume: SeekBar = rootView.findViewById(R.id.seek_bar_volume)
    val layoutPreview: View = rootView.findViewById(R.id.layout_preview)
    val switchVibrate: SwitchCompat = rootView.findViewById(R.id.switch_vibrate)
    val switchSnooze: SwitchCompat = rootView.findViewById(R.id.switch_snooze)
    val layoutSnoozeOptions: View = rootView.findViewById(R.id.layout_snooze_options)
    val layoutSnooze: View = rootView.findViewById(R.id.layout_snooze)
    val tvSnooze: TextView = rootView.findViewById(R.id.tv_snooze)
    val layoutWakeUpMode: View = rootView.findViewById(R.id.layout_wake_up_mode)
    val tvWakeUpMode: TextView = rootView.findViewById(R.id.tv_wake_up_mode)
    val switchGradualVolume: SwitchCompat = rootView.findViewById(R.id.switch_gradual_volume)

    companion object {
        // Wraps an already inflated view without inflating anything.
        @JvmStatic
        fun bind(view: View) = FragmentTimePickerAlarmBinding(view)
    }
}
