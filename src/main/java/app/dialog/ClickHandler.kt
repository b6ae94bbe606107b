/*
 * Routes a click by mode. Mode 0 applies the timer picker's selection, saves derived settings,
 * reports it and closes the picker, and any other mode selects option 1 on a ClockSettingActivity.
 * The d field must match the type its mode casts to, or onClick throws ClassCastException.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.alarm.SoundFlags
import analytics.AnalyticsManager
import app.sound.analytics.SoundEventLogger
import logging.Logger
import app.settings.AppSettings
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.me.activity.ClockSettingActivity

class ClickHandler(val d: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val timerPickerDialog = d as TimerPickerDialog
                Logger.withTag(TimerPickerDialog.TAG).log(StringDecoder.decode("", "")
                        + d.selectedIndex + " " + d.hashCode())
                val context: Context = d.getContext()
                val step: Int = d.selectedIndex
                val callback = TimerPickerDialog.TimerCallback(d)
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // The picker index is scaled by 5*60, so index 3 stores 900; lastSelectedTab then
                // copies that same value.
                AppSettings.retentionDays = step * 5 * 60
                AppSettings.lastSelectedTab = AppSettings.retentionDays
                AnalyticsManager.getInstance()
                        .track(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // Runs after both settings are written, and receives the raw index rather than the
                // scaled value.
                callback.invoke(step)
                val currentType: Int = SoundFlags.current
                StringDecoder.decode("", "")
                val label: String
                // The label depends on SoundFlags.current: 1 and 2 each have their own, and any
                // other value gets the fallback.
                label = when (currentType) {
                    1 -> StringDecoder.decode("", "")
                    2 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                }
                SoundEventLogger.logEvent(context, SoundEventLogger.EVENT_TIMER_SET,
                        label)
                d.dismiss()
            }

            else -> (d as ClockSettingActivity).selectOption(1)
        }
    }
}
