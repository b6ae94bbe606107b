/*
 * Lets the user pick an alarm time and edit the related alarm settings stored in AppPrefs, such as
 * volume, vibration, snooze, duration and wake-up mode. The time is picked either on a 24-hour
 * hour/minute pair or on a 12-hour hour/minute/AM-PM triple, depending on the device's time
 * format. initView notes whether the host is SleepAlarmContainerActivity, and initData loads prefs
 * into the widgets and ends with setupPickers. setupPickers turns the confirmed "HH:mm" time into
 * picker positions and attaches the change listeners. syncPickedTime and checkAlarmTime read the
 * pickers back into a 0–23 hour, let AlarmViewModel.adjustTime correct it, scroll the pickers to
 * the corrected time and write it to AppPrefs. Outside the container activity the time is
 * confirmed at once; inside it, only saveAlarmTime confirms it.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.fragment

import kotlinx.coroutines.Job as F0_2
import alarm.AlarmSync
import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmFragment
import callback.Minute24ChangeListener
import click.DurationClickListener
import click.PreviewClickListener
import databinding.FragmentTimePickerAlarmBinding
import event.EventCenter
import ext.onDebouncedClick
import app.action.FontLoader
import java.util.Calendar
import kotlinx.coroutines.launch
import listener.Hour24ChangeListener
import listener.SaveClickAction
import notice.AlarmNotice
import picker.AmPmChangeListener
import picker.Hour12ChangeListener
import picker.Hour12ScrollListener
import picker.Minute12ChangeListener
import prefs.AppPrefs
import prefs.PrefDefaults
import prefs.SoundFiles
import row.SnoozeClickListener
import row.WakeUpModeClickListener
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepAlarmContainerActivity
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView
import toast.ToastManager as ToastQueue
import toggle.AlarmSwitchListener
import util.AlarmSoundPlayer
import util.FormatUtils
import utils.TimeUtils
import message.ToastContent
import viewmodel.AlarmViewModel

class TimePickerAlarmFragment : BaseVmFragment<AlarmViewModel>() {

    /**
     * onDestroy cancels this job when it is non-null.
     */
    var job: F0_2? = null
    /**
     * Set in initView. When true, picker edits only change AppPrefs.alarmTime, and saveAlarmTime
     * is the step that copies it to confirmedAlarmTime.
     */
    var fromAlarmActivity = false
    /**
     * Snapshot of AppPrefs.alarmEnabled taken in initData; setupPickers passes it to
     * setPickersEnabled.
     */
    var alarmEnabled = false
    /**
     * Filled by setupPickers. The 24-hour branches of syncPickedTime and checkAlarmTime look up
     * indices here, so those methods must not run before setupPickers.
     */
    lateinit var hourList: List<String>
    lateinit var minuteList: List<String>
    var audioManager: AudioManager? = null
    /**
     * Target index read by scrollHourRunnable when it fires; it is stored before the runnable is
     * posted.
     */
    var pendingSelectedHour = 0

    val binding: FragmentTimePickerAlarmBinding by viewBindingFragment(FragmentTimePickerAlarmBinding::bind)
    /**
     * Hour of the alarm, 0–23, after adjustTime. The default 23 only holds until setupPickers
     * overwrites it from the saved time.
     */
    var pendingAlarmTime = 23

    /**
     * Each picker is taken from the binding once, on first access, and then reused.
     */
    val h24Picker: MyNumberPickerView by lazy {
        binding.layoutTime24h.pickerHour
    }
    val pendingMinutePicker: MyNumberPickerView by lazy {
        binding.layoutTime24h.pickerMinute
    }
    val h12Picker: MyNumberPickerView by lazy {
        binding.layoutTime12h.pickerHour
    }
    val minute12Picker: MyNumberPickerView by lazy {
        binding.layoutTime12h.pickerMinute
    }
    val amPmPicker: MyNumberPickerView by lazy {
        binding.layoutTime12h.pickerAmPm
    }
    /**
     * Same test as syncOnChange, negated. Both are fixed on first access from hostActivity.
     */
    val inAlarmContainer: Boolean by lazy {
        hostActivity is SleepAlarmContainerActivity
    }
    /**
     * When true, updateAlarmInfo calls AlarmSync.update on every refresh. When false (container
     * host), onDestroy makes that call instead.
     */
    val syncOnChange: Boolean by lazy {
        hostActivity !is SleepAlarmContainerActivity
    }

    val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * A single shared instance, so removeCallbacks can drop a pending re-scroll before another one
     * is posted.
     */
    val scrollHourRunnable: Runnable by lazy {
        Runnable { h24Picker.smoothScrollToValue(pendingSelectedHour) }
    }
    /**
     * Read from prefs on every access, so setupPickers always parses the latest confirmed time.
     */
    val savedAlarmTime: String get() = AppPrefs.confirmedAlarmTime
    /**
     * Placeholder until initData reads the alarm stream's maximum from AudioManager.
     */
    var maxVolume = 10
    val soundPlayer: AlarmSoundPlayer by lazy {
        AlarmSoundPlayer()
    }
    /**
     * These three start at -1, which matches no picker position, meaning no earlier value has been
     * recorded.
     */
    var previousHour = -1
    var previousMinute = -1
    var previousAmPm = -1
    var pendingMinutes = 15
    /**
     * Taken from prefs when the fragment is built. saveAlarmTime writes it back, and
     * updateDuration and updateSummary display it.
     */
    var durationMinutes = AppPrefs.durationMinutes

    /**
     * Restarts the preview from a clean player each time, so repeated taps never overlap two
     * sounds. It plays a bundled asset when the stored sound matches the compared value, otherwise
     * a downloaded file if one exists. If neither applies, nothing plays. The volume pref is a
     * percentage scaled to 0–1, e.g. 70 becomes 0.7.
     */
    fun playPreview() {
        // hostActivity is used below, so the preview is skipped once the fragment is detached or
        // the activity is finishing.
        if (isAdded && !hostActivity.isFinishing) {
            soundPlayer.stopPlayback()
            soundPlayer.resetPlayer()
            val builtInSound = d.b("", "")
            if (builtInSound.equals(AppPrefs.alarmSound)) {
                soundPlayer.playAsset(hostActivity, AppPrefs.alarmSound)
                soundPlayer.setVolume(AppPrefs.alarmVolume * 0.01F)
                return
            }
            if (SoundFiles.isDownloaded(hostActivity, AppPrefs.alarmSound)) {
                soundPlayer.playFile(requireActivity(), FormatUtils.soundFile(AppPrefs.alarmSound).absolutePath)
                soundPlayer.setVolume(AppPrefs.alarmVolume * 0.01F)
            }
        }
    }

    /**
     * Reads the pickers and stores the adjusted time in AppPrefs.alarmTime. Outside the container
     * it also stores it in confirmedAlarmTime. In 12-hour mode it moves the AM/PM picker to match
     * the adjusted hour.
     */
    fun syncPickedTime() {
        if (!isAdded) {
            return
        }
        val pickedHour: Int
        val pickedMinute: Int
        if (TimeUtils.is24HourFormat(hostActivity)) {
            pickedHour = h24Picker.contentByCurrValue.toInt()
            pickedMinute = pendingMinutePicker.contentByCurrValue.toInt()
        } else {
            // Position 11 is the last of the twelve hour entries. On AM it maps to hour 0; on PM
            // it keeps its own number. Any other PM entry adds 12, e.g. "03" on PM gives 15.
            pickedHour = if (amPmPicker.value == 0) {
                if (h12Picker.value == 11) 0 else h12Picker.contentByCurrValue.toInt()
            } else if (h12Picker.value == 11) {
                h12Picker.contentByCurrValue.toInt()
            } else {
                h12Picker.contentByCurrValue.toInt() + 12
            }
            pickedMinute = minute12Picker.contentByCurrValue.toInt()
        }
        // adjustTime returns [hour, minute]. It may differ from what was picked, so the pickers
        // are then scrolled to the returned values rather than left where the user put them.
        val adjusted = viewModel.adjustTime(pickedHour, pickedMinute, inAlarmContainer)
        pendingAlarmTime = adjusted[0]
        pendingMinutes = adjusted[1]
        if (TimeUtils.is24HourFormat(hostActivity)) {
            // Picker entries are two-digit strings, so the hour is formatted before its index is
            // looked up.
            val index = hourList.indexOf(FormatUtils.twoDigits(pendingAlarmTime))
            h24Picker.smoothScrollToValue(index)
            // Re-scroll if the picker has not settled on the target value yet
            if (h24Picker.contentByCurrValue !== hourList[index]) {
                try {
                    // Cancels any re-scroll still queued before posting a fresh one, so only one
                    // is pending at a time.
                    pendingSelectedHour = index
                    handler.removeCallbacks(scrollHourRunnable)
                    handler.postAtTime(scrollHourRunnable, 100L)
                } catch (e: Exception) {
                }
            }
            val minuteIndex = minuteList.indexOf(FormatUtils.twoDigits(pendingMinutes))
            pendingMinutePicker.smoothScrollToValue(minuteIndex)
        } else {
            val index: Int
            // The 12-hour display is split into four cases. 0 goes to the midnight entry on AM,
            // and 12 goes to the noon entry on PM. Hours above 12 lose 12 and go on PM, e.g. 15
            // becomes "03" PM. Hours 1–11 keep their number on AM.
            if (pendingAlarmTime == 0) {
                index = h12Picker.displayedValues.indexOf(d.b("", ""))
                h12Picker.smoothScrollToValue(index)
                if (amPmPicker.value != 0) {
                    amPmPicker.switchToValue(0)
                }
            } else if (pendingAlarmTime == 12) {
                index = h12Picker.displayedValues.indexOf(d.b("", ""))
                h12Picker.smoothScrollToValue(index)
                if (amPmPicker.value != 1) {
                    amPmPicker.switchToValue(1)
                }
            } else if (pendingAlarmTime > 12) {
                index = h12Picker.displayedValues.indexOf(FormatUtils.twoDigits(pendingAlarmTime - 12))
                h12Picker.smoothScrollToValue(index)
                if (amPmPicker.value != 1) {
                    amPmPicker.switchToValue(1)
                }
            } else {
                index = h12Picker.displayedValues.indexOf(FormatUtils.twoDigits(pendingAlarmTime))
                h12Picker.smoothScrollToValue(index)
                if (amPmPicker.value != 0) {
                    amPmPicker.switchToValue(0)
                }
            }
            if (h12Picker.contentByCurrValue !== h12Picker.displayedValues[index]) {
                Handler(Looper.getMainLooper()).postAtTime(Runnable { h12Picker.smoothScrollToValue(index) }, 100L)
            }
            val minuteIndex = minute12Picker.displayedValues.indexOf(FormatUtils.twoDigits(pendingMinutes))
            minute12Picker.smoothScrollToValue(minuteIndex)
        }
        // Zero-pads both parts, e.g. hour 7 and minute 5 become "07:05".
        val hourText = if (pendingAlarmTime < 10) "0$pendingAlarmTime" else pendingAlarmTime.toString()
        val minuteText = if (pendingMinutes < 10) "0$pendingMinutes" else pendingMinutes.toString()
        AppPrefs.alarmTime = "$hourText:$minuteText"
        // Outside the container activity each change takes effect at once. Inside it, the time
        // waits for saveAlarmTime.
        if (!fromAlarmActivity) {
            AppPrefs.confirmedAlarmTime = AppPrefs.alarmTime
        }
    }

    /**
     * Follows the same read, adjust, scroll and store steps as syncPickedTime. In 12-hour mode it
     * only scrolls the hour and minute pickers and leaves the AM/PM picker where it is.
     * saveAlarmTime calls it before confirming.
     */
    fun checkAlarmTime() {
        if (!isAdded) {
            return
        }
        val pickedHour: Int
        val pickedMinute: Int
        if (TimeUtils.is24HourFormat(hostActivity)) {
            pickedHour = h24Picker.contentByCurrValue.toInt()
            pickedMinute = pendingMinutePicker.contentByCurrValue.toInt()
        } else {
            pickedHour = if (amPmPicker.value == 0) {
                if (h12Picker.value == 11) 0 else h12Picker.contentByCurrValue.toInt()
            } else if (h12Picker.value == 11) {
                h12Picker.contentByCurrValue.toInt()
            } else {
                h12Picker.value + 13
            }
            pickedMinute = minute12Picker.contentByCurrValue.toInt()
        }
        val adjusted = viewModel.adjustTime(pickedHour, pickedMinute, inAlarmContainer)
        pendingAlarmTime = adjusted[0]
        pendingMinutes = adjusted[1]
        if (TimeUtils.is24HourFormat(hostActivity)) {
            val index = hourList.indexOf(FormatUtils.twoDigits(pendingAlarmTime))
            h24Picker.smoothScrollToValue(index)
            // Re-scroll if the picker has not settled on the target value yet
            if (h24Picker.contentByCurrValue !== hourList[index]) {
                try {
                    pendingSelectedHour = index
                    handler.removeCallbacks(scrollHourRunnable)
                    handler.postAtTime(scrollHourRunnable, 100L)
                } catch (e: Exception) {
                }
            }
            val minuteIndex = minuteList.indexOf(FormatUtils.twoDigits(pendingMinutes))
            pendingMinutePicker.smoothScrollToValue(minuteIndex)
        } else {
            val index: Int
            // Hour 12 falls through to the last branch and is looked up as "12".
            if (pendingAlarmTime == 0) {
                index = h12Picker.displayedValues.indexOf(d.b("", ""))
                h12Picker.smoothScrollToValue(index)
            } else if (pendingAlarmTime > 12) {
                index = h12Picker.displayedValues.indexOf(FormatUtils.twoDigits(pendingAlarmTime - 12))
                h12Picker.smoothScrollToValue(index)
            } else {
                index = h12Picker.displayedValues.indexOf(FormatUtils.twoDigits(pendingAlarmTime))
                h12Picker.smoothScrollToValue(index)
            }
            if (h12Picker.contentByCurrValue !== h12Picker.displayedValues[index]) {
                Handler(Looper.getMainLooper()).postAtTime(Runnable { h12Picker.smoothScrollToValue(index) }, 100L)
            }
            val minuteIndex = minute12Picker.displayedValues.indexOf(FormatUtils.twoDigits(pendingMinutes))
            minute12Picker.smoothScrollToValue(minuteIndex)
        }
        val hourText = if (pendingAlarmTime < 10) "0$pendingAlarmTime" else pendingAlarmTime.toString()
        val minuteText = if (pendingMinutes < 10) "0$pendingMinutes" else pendingMinutes.toString()
        AppPrefs.alarmTime = "$hourText:$minuteText"
        if (!fromAlarmActivity) {
            AppPrefs.confirmedAlarmTime = AppPrefs.alarmTime
        }
    }

    /**
     * Shows the countdown to the alarm, or hides it when the alarm is off. It then runs the
     * follow-ups: an event post outside the container, AlarmSync when syncOnChange is true, and
     * the alarm notice only when asked. Any exception inside ends the method without further
     * effect.
     */
    fun updateAlarmInfo(showAlarmToast: Boolean) {
        try {
            if (AppPrefs.alarmEnabled) {
                binding.layoutAlarmInfo.visibility = View.VISIBLE
                // timeUntilAlarm gives [hours, minutes]. For example [7, 30] becomes "7 <hours> 30
                // <minutes>" and is placed into the alarm_in_time template.
                val remaining = viewModel.timeUntilAlarm()
                val remainingText = FormatUtils.formatNumber(remaining[0]) + " " + getString(R.string.alarm_hours) + " " +
                        FormatUtils.formatNumber(remaining[1]) + " " + getString(R.string.alarm_minutes_short)
                try {
                    val template = getString(R.string.alarm_in_time)
                    // If highlighting the template fails, the catch below falls back to plain
                    // String.format with the same text.
                    binding.tvAlarmInfo.text = FormatUtils.highlight(hostActivity, template, remainingText)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val template = getString(R.string.alarm_in_time)
                    binding.tvAlarmInfo.text = String.format(template, remainingText)
                }
            } else {
                binding.layoutAlarmInfo.visibility = View.GONE
            }
            if (!fromAlarmActivity) {
                EventCenter.instance.post(d.b("", ""))
            }

            if (syncOnChange) {
                AlarmSync.update(requireActivity())
            }

            // The notice needs a live activity, so isAdded is checked as well as the flag.
            if (isAdded && showAlarmToast) {
                AlarmNotice.show(requireActivity())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only the container activity's save action commits changes. Elsewhere, picker edits already
     * went straight into prefs.
     */
    fun saveAlarmTime() {
        if (!fromAlarmActivity) return

        // Re-reads and adjusts the pickers first, so AppPrefs.alarmTime is current before it is
        // copied to confirmedAlarmTime.
        checkAlarmTime()
        AppPrefs.confirmedAlarmTime = AppPrefs.alarmTime

        AppPrefs.durationMinutes = durationMinutes

        updateSummary(durationMinutes)

        // Refreshes the countdown without showing the alarm notice.
        updateAlarmInfo(false)
    }

    /**
     * Builds the visible pickers from resource arrays and positions them on the saved time. It
     * then attaches the listeners, applies the typeface and sets the enabled state. onEvent calls
     * it again to rebuild the pickers.
     */
    fun setupPickers() {
        if (!isAdded) {
            return
        }
        val h24 = resources.getStringArray(R.array.time_hours_24)
        val minute = resources.getStringArray(R.array.time_minutes)
        val h12 = resources.getStringArray(R.array.time_am_pm)

        hourList = listOf(*h24)
        minuteList = listOf(*minute)

        // The split result is used as [hour text, minute text] throughout the method.
        val parsed = savedAlarmTime.split(d.b("", ""))

        if (TimeUtils.is24HourFormat(hostActivity)) {
            binding.layoutTime24h.layoutPickers.visibility = View.VISIBLE
            // The unused layout is INVISIBLE rather than GONE, so it still takes its space in the
            // layout.
            binding.layoutTime12h.layoutPickers.visibility = View.INVISIBLE
            h24Picker.refreshDisplayedValues(h24)
            pendingMinutePicker.refreshDisplayedValues(minute)
            // indexOf gives -1 for text not in the list, and the "> 0" check turns that into
            // position 0. For example "07" selects its own index, while unknown text selects the
            // first entry.
            h24Picker.value = if (hourList.indexOf(parsed[0]) > 0) hourList.indexOf(parsed[0]) else 0
            pendingMinutePicker.value = if (minuteList.indexOf(parsed[1]) > 0) minuteList.indexOf(parsed[1]) else 0
        } else {
            binding.layoutTime24h.layoutPickers.visibility = View.INVISIBLE
            binding.layoutTime12h.layoutPickers.visibility = View.VISIBLE
            // The 12-hour picker shows entries 1 through 12 of the 24-hour array, which gives
            // twelve values.
            val hours12 = h24.copyOfRange(1, 13)
            h12Picker.refreshDisplayedValues(hours12)
            minute12Picker.refreshDisplayedValues(minute)
            amPmPicker.refreshDisplayedValues(h12)
            try {
                // Mirrors the mapping in syncPickedTime. 0 uses the midnight entry on AM, and 12
                // uses the noon entry on PM. Below 12 stays AM, and above 12 moves to PM minus 12,
                // e.g. 18 becomes "06".
                if (parsed[0].toInt() == 0) {
                    h12Picker.value = hours12.indexOf(d.b("", ""))
                    amPmPicker.value = 0
                } else if (parsed[0].toInt() == 12) {
                    h12Picker.value = hours12.indexOf(d.b("", ""))
                    amPmPicker.value = 1
                } else if (parsed[0].toInt() < 12) {
                    amPmPicker.value = 0
                    h12Picker.value = if (hours12.indexOf(parsed[0]) > 0) hours12.indexOf(parsed[0]) else 0
                } else if (parsed[0].toInt() > 12) {
                    amPmPicker.value = 1
                    val hour12 = parsed[0].toInt() - 12
                    h12Picker.value = if (hours12.indexOf(FormatUtils.twoDigits(hour12)) > 0) {
                        hours12.indexOf(FormatUtils.twoDigits(hour12))
                    } else {
                        0
                    }
                }
                minute12Picker.value = if (minuteList.indexOf(parsed[1]) > 0) minuteList.indexOf(parsed[1]) else 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Keeps the pending fields in step with the saved time even before any picker moves.
        pendingAlarmTime = parsed[0].toInt()
        pendingMinutes = parsed[1].toInt()

        // The listeners are attached only after the initial positions are set.
        h24Picker.setOnValueChangedListener(Hour24ChangeListener(this))
        pendingMinutePicker.setOnValueChangedListener(Minute24ChangeListener(this))
        h12Picker.setOnValueChangedListener(Hour12ChangeListener(this, 3))
        h12Picker.setOnValueChangeListenerInScrolling(Hour12ScrollListener(this))
        minute12Picker.setOnValueChangedListener(Minute12ChangeListener(this))
        amPmPicker.setOnValueChangedListener(AmPmChangeListener(this))

        updateAlarmInfo(false)

        // One typeface is applied to all five pickers, and each is invalidated so it redraws with
        // the new font.
        val typeface = FontLoader.load(R.font.outfit_bold, context ?: d.f())
        h24Picker.setContentTextTypeface(typeface)
        h24Picker.postInvalidate()
        pendingMinutePicker.setContentTextTypeface(typeface)
        pendingMinutePicker.postInvalidate()
        h12Picker.setContentTextTypeface(typeface)
        h12Picker.postInvalidate()
        minute12Picker.setContentTextTypeface(typeface)
        minute12Picker.postInvalidate()
        amPmPicker.setContentTextTypeface(typeface)
        amPmPicker.postInvalidate()
        // Uses the snapshot taken in initData, not a fresh read of the prefs.
        setPickersEnabled(alarmEnabled)
    }

    /**
     * Only the pickers for the current time format are changed. Disabling greys their selected
     * text and the colon with picker_disabled and turns input off. Enabling restores the
     * debug_title colour.
     */
    fun setPickersEnabled(enabled: Boolean) {
        if (!enabled) {
            if (TimeUtils.is24HourFormat(hostActivity)) {
                h24Picker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.picker_disabled))
                pendingMinutePicker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.picker_disabled))
                h24Picker.postInvalidate()
                pendingMinutePicker.postInvalidate()
                binding.layoutTime24h.tvColon.setTextColor(ContextCompat.getColor(hostActivity, R.color.picker_disabled))
                h24Picker.isEnabled = false
                pendingMinutePicker.isEnabled = false
                return
            }
            h12Picker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.picker_disabled))
            minute12Picker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.picker_disabled))
            amPmPicker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.picker_disabled))
            h12Picker.postInvalidate()
            minute12Picker.postInvalidate()
            amPmPicker.postInvalidate()
            binding.layoutTime12h.tvColon.setTextColor(ContextCompat.getColor(hostActivity, R.color.picker_disabled))
            h12Picker.isEnabled = false
            minute12Picker.isEnabled = false
            return
        }
        if (TimeUtils.is24HourFormat(hostActivity)) {
            h24Picker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.debug_title))
            pendingMinutePicker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.debug_title))
            h24Picker.postInvalidate()
            pendingMinutePicker.postInvalidate()
            binding.layoutTime24h.tvColon.setTextColor(ContextCompat.getColor(hostActivity, R.color.debug_title))
            h24Picker.isEnabled = true
            pendingMinutePicker.isEnabled = true
            return
        }
        h12Picker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.debug_title))
        minute12Picker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.debug_title))
        amPmPicker.setSelectedTextColor(ContextCompat.getColor(hostActivity, R.color.debug_title))
        h12Picker.postInvalidate()
        minute12Picker.postInvalidate()
        amPmPicker.postInvalidate()
        binding.layoutTime12h.tvColon.setTextColor(ContextCompat.getColor(hostActivity, R.color.debug_title))
        h12Picker.isEnabled = true
        minute12Picker.isEnabled = true
    }

    /**
     * When the alarm is on, records whether the raw picked time, before adjustTime, equals the
     * current time to the minute. For example, pickers on 07:30 at 07:30 store true.
     */
    fun updateAlarmAtCurrentTime() {
        if (!AppPrefs.alarmEnabled) {
            return
        }
        val now = Calendar.getInstance()
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMinute = now.get(Calendar.MINUTE)
        try {
            val pickedHour: Int
            val pickedMinute: Int
            if (TimeUtils.is24HourFormat(hostActivity)) {
                pickedHour = h24Picker.contentByCurrValue.toInt()
                pickedMinute = pendingMinutePicker.contentByCurrValue.toInt()
            } else {
                pickedHour = if (amPmPicker.value == 0) {
                    if (h12Picker.value == 11) 0 else h12Picker.contentByCurrValue.toInt()
                } else if (h12Picker.value == 11) {
                    h12Picker.contentByCurrValue.toInt()
                } else {
                    h12Picker.contentByCurrValue.toInt() + 12
                }
                pickedMinute = minute12Picker.contentByCurrValue.toInt()
            }
            // Only written outside the container activity. Any exception from reading the pickers
            // leaves the flag unchanged.
            if (!fromAlarmActivity) {
                AppPrefs.alarmAtCurrentTime = pickedHour == currentHour && currentMinute == pickedMinute
            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("")
    fun updateDuration() {
        binding.tvDuration.text = FormatUtils.formatNumber(durationMinutes) + " " + getString(R.string.alarm_duration_unit)
        updateSummary(durationMinutes)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the job before the player is released and the alarm is synced.
        job?.cancel(null)

        // The player is released only if it is still marked as playing, and the flag is cleared
        // first.
        if (soundPlayer.isPlaying()) {
            soundPlayer.setPlaying(false)
            try {
                soundPlayer.currentPlayer()?.release()
            } catch (e: Throwable) {
            }
        }

        // In the container activity, the alarm is pushed to AlarmSync once, when the fragment is
        // destroyed. Elsewhere updateAlarmInfo does this on each refresh.
        if (requireActivity() is SleepAlarmContainerActivity) {
            AlarmSync.update(requireActivity())
        }
    }

    /**
     * Callers pass durationMinutes. TimeUtils.formatTime turns it into text, which is placed
     * highlighted into the alarm_set_note template. In 12-hour mode the text is split in two, each
     * part is reformatted, and the parts are joined back. Any exception leaves the summary
     * unchanged.
     */
    fun updateSummary(hour: Int) {
        try {
            val alarmSetNote = getString(R.string.alarm_set_note)
            var time: String? = TimeUtils.formatTime(hour)

            if (!TimeUtils.is24HourFormat(hostActivity)) {
                time = FormatUtils.formatTimePart(time!!.split(d.b("", ""))[0], false) + d.b("", "") +
                        FormatUtils.formatTimePart(time.split(d.b("", ""))[1], false)
            }

            val note = FormatUtils.highlight(hostActivity, alarmSetNote, time!!)
            binding.tvSummary.text = note

            if (!fromAlarmActivity) {
                EventCenter.instance.post(d.b("", ""))
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the preview so sound does not keep playing while the fragment is paused.
        soundPlayer.pause()
    }

    /**
     * Re-reads volume and wake-up mode from prefs on every resume, so values changed while the
     * fragment was paused are shown.
     */
    override fun onResume() {
        super.onResume()
        val volumeBar: ProgressBar = binding.seekBarVolume
        volumeBar.progress = AppPrefs.alarmVolume
        binding.tvWakeUpMode.text = getString(FormatUtils.wakeUpModeNameRes(AppPrefs.wakeUpMode))
        FormatUtils.refreshTextStyle(binding.tvWakeUpMode)
    }

    /**
     * Subscribes to one event. onEvent reacts to that same event by rebuilding the pickers and
     * summary.
     */
    override fun listEvents(): Array<String> {
        return arrayOf(d.b("", ""))
    }

    override fun onEvent(event: String, vararg args: Any?) {
        super.onEvent(event, *args)

        if (event == d.b("", "")) {
            setupPickers()
            updateSummary(durationMinutes)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_time_picker_alarm
    }

    /**
     * Copies each setting from AppPrefs into its widget and attaches that widget's listener. It
     * ends with setupPickers, which needs the alarmEnabled snapshot taken at the start.
     */
    override fun initData() {

        alarmEnabled = AppPrefs.alarmEnabled

        binding.switchAlarm.isChecked = alarmEnabled

        binding.layoutAlarmSettings.visibility = if (alarmEnabled) View.VISIBLE else View.GONE

        // When the alarm is off, any leftover playing flag is cleared so onDestroy will not try to
        // release a player.
        if (!alarmEnabled && soundPlayer.isPlaying()) {
            soundPlayer.setPlaying(false)
        }

        binding.switchAlarm.setOnCheckedChangeListener(AlarmSwitchListener(this, 1))
        binding.switchVibrate.isChecked = AppPrefs.vibrateMode == 1
        binding.switchVibrate.setOnCheckedChangeListener(VibrateSwitchListener())

        val manager = hostActivity.getSystemService(d.b("", "")) as AudioManager
        audioManager = manager
        // Cached for use with the alarm stream; it replaces the default of 10.
        maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_ALARM)

        // The progress is set before the listener is attached, so the initial value does not pass
        // through the listener.
        binding.seekBarVolume.progress = AppPrefs.alarmVolume
        binding.seekBarVolume.setOnSeekBarChangeListener(VolumeSeekBarListener(this))
        binding.layoutPreview.setOnClickListener(PreviewClickListener(this, 4))

        binding.switchSnooze.isChecked = AppPrefs.snoozeEnabled
        binding.layoutSnoozeOptions.visibility =
            if (AppPrefs.snoozeEnabled) View.VISIBLE else View.GONE
        binding.switchSnooze.setOnCheckedChangeListener(SnoozeSwitchListener(this))
        binding.layoutDuration.setOnClickListener(DurationClickListener(this, 4))

        updateSummary(durationMinutes)
        updateDuration()

        // A snooze interval of 0 means snooze is off. Other values are shown as formatted minutes.
        if (AppPrefs.snoozeInterval == 0) {
            binding.tvSnooze.text = getString(R.string.snooze_off)
        } else {
            binding.tvSnooze.text = FormatUtils.formatMinutes(AppPrefs.snoozeInterval, hostActivity, false)
        }
        binding.layoutSnooze.setOnClickListener(SnoozeClickListener(this, 5))

        // If the stored wake-up mode has no name resource, it is reset to 0 and the default name
        // is shown.
        val wakeUpModeName = try {
            getString(FormatUtils.wakeUpModeNameRes(AppPrefs.wakeUpMode))
        } catch (e: Exception) {
            AppPrefs.wakeUpMode = 0
            getString(PrefDefaults.defaultWakeUpModeName)
        }
        binding.tvWakeUpMode.text = wakeUpModeName
        binding.layoutWakeUpMode.setOnClickListener(WakeUpModeClickListener(this, 5))

        // This listener is attached before isChecked is set, so it runs whenever the stored value
        // differs from the switch's current state.
        binding.switchGradualVolume.setOnCheckedChangeListener(GradualVolumeSwitchListener())
        binding.switchGradualVolume.isChecked = AppPrefs.gradualVolume

        setupPickers()
    }

    override fun initView() {
        // Uses the same host test as inAlarmContainer. Only that host shows the save button, and
        // the save button goes through a debounced click.
        fromAlarmActivity = activity is SleepAlarmContainerActivity

        if (fromAlarmActivity) {
            binding.tvSave.onDebouncedClick(SaveClickAction(this, 4))
        } else {
            binding.tvSave.visibility = View.GONE
            binding.viewSaveDivider.visibility = View.GONE
        }

        // For as long as lifecycleScope is active, every item from toastEvent shows the same
        // alarm_time_now_toast message.
        lifecycleScope.launch {
            viewModel.toastEvent.collect {
                ToastQueue.show(
                    ToastQueue.create(
                        requireActivity(),
                        ToastContent(getString(R.string.alarm_time_now_toast), false)
                    )
                )
            }
        }
    }

    override fun getViewModelClass(): Class<AlarmViewModel> {
        return AlarmViewModel::class.java
    }

    companion object
}
