/*
 * Handles three unrelated clicks, chosen by type. Type 0 toggles the alarm flag on a
 * Guide1Fragment. When the alarm is switched on, it reads the hour and minute from the 24-hour or
 * 12-hour pickers, passes them through TimePickerModel.adjustTimes, stores the result in the
 * fragment, moves the pickers to it and saves it as an HH:mm string. Type 1 fills a
 * GenralSettingActivity's reset dialog with a title, a message and a DialogClickListener, then
 * shows it. Any other type opens a QualityDialog about bed and wake times, using the
 * DurationAdapter's context.
 */
package app.guide

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import strings.StringDecoder
import app.alarm.ContextChecks
import app.alarm.SleepUtils
import app.dialog.QualityDialog
import app.listener.DialogClickListener
import app.settings.AppSettings2
import app.sleep.audio.DurationAdapter
import app.picker.TimeSelectRunnable
import torrino.FlushConsumer
import timepicker.TimePickerModel
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.Guide1Fragment
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity

class SettingClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Toggle the alarm and move the pickers to the adjusted alarm time
                val guide1Fragment = target as Guide1Fragment
                val scrollRunnable = guide1Fragment.scrollRunnable
                val scrollHandler = guide1Fragment.scrollHandler
                // The flag is inverted and saved first, so the icon's selected state and
                // updateAlarmViews both see the new value.
                val isChecked = !AppSettings2.isClearOnExit
                AppSettings2.isClearOnExit = isChecked
                guide1Fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_alarm_state).setSelected(isChecked)
                guide1Fragment.updateAlarmViews(isChecked)
                // Turning the alarm off stops here and leaves the alarm fields and saved time
                // string as they were. A detached fragment is also skipped, because
                // requireActivity would throw.
                if (isChecked && guide1Fragment.isAdded) {
                    val parsedHour: Int
                    val parsedMin: Int
                    // The device's 24-hour setting decides which pickers are read here and which
                    // are moved after adjustment.
                    if (ContextChecks.is24HourFormat(guide1Fragment.requireActivity())) {
                        parsedHour = FlushConsumer.parseCheckedInt(
                            "",
                            "",
                            guide1Fragment.hour24Picker().getContentByCurrValue(),
                            guide1Fragment.hour24Picker().getContentByCurrValue()
                        )
                        parsedMin = FlushConsumer.parseCheckedInt(
                            "", "",
                            guide1Fragment.minute24Picker().getContentByCurrValue(),
                            guide1Fragment.minute24Picker().getContentByCurrValue()
                        )
                    } else {
                        // When the am/pm picker's value is 0, hour value 11 gives 0 and any other
                        // value uses the displayed content. Otherwise, value 11 uses the displayed
                        // content and any other value becomes value + 12 + 1; for example, value 2
                        // gives 15.
                        parsedHour = if (guide1Fragment.amPmPicker().getValue() == 0) {
                            if (guide1Fragment.hour12Picker().getValue() == 11) 0 else
                                FlushConsumer.parseCheckedInt(
                                    "",
                                    "",
                                    guide1Fragment.hour12Picker().getContentByCurrValue(),
                                    guide1Fragment.hour12Picker().getContentByCurrValue()
                                )
                        } else if (guide1Fragment.hour12Picker().getValue() == 11)
                            FlushConsumer.parseCheckedInt(
                                "",
                                "",
                                guide1Fragment.hour12Picker().getContentByCurrValue(),
                                guide1Fragment.hour12Picker().getContentByCurrValue()
                            ) else guide1Fragment.hour12Picker().getValue() + 12 + 1
                        parsedMin = FlushConsumer.parseCheckedInt(
                            "", "",
                            guide1Fragment.minute12Picker().getContentByCurrValue(),
                            guide1Fragment.minute12Picker().getContentByCurrValue()
                        )
                    }
                    // adjustTimes returns the adjusted hour at index 0 and the minute at index 1.
                    // These replace the fragment's alarm time and drive both the picker positions
                    // and the saved string.
                    val integers = TimePickerModel.adjustTimes(
                        guide1Fragment.hostContext(),
                        parsedHour,
                        parsedMin,
                        false,
                        true,
                    )
                    guide1Fragment.alarmHour = integers[0]
                    guide1Fragment.alarmMinute = integers[1]
                    if (ContextChecks.is24HourFormat(guide1Fragment.requireActivity())) {
                        // The hour's position is found by matching its English-digit text in
                        // hourValues.
                        val hourIndex =
                            guide1Fragment.hourValues.indexOf(SleepUtils.formatDigitsEnglish(guide1Fragment.alarmHour))
                        guide1Fragment.hour24Picker().t(hourIndex)
                        // If the picker's content after the call is not the same object as the
                        // expected entry, the index goes to pendingHourIndex and the scroll
                        // runnable is posted again. Any earlier post is removed first, so only one
                        // stays pending.
                        if (guide1Fragment.hour24Picker()
                                .getContentByCurrValue() !== guide1Fragment.hourValues[hourIndex]
                        ) {
                            // Any failure while posting is ignored and does not stop the minute
                            // update.
                            try {
                                guide1Fragment.pendingHourIndex = hourIndex
                                scrollHandler.value.removeCallbacks(scrollRunnable.value)
                                scrollHandler.value.postAtTime(
                                    scrollRunnable.value,
                                    100L
                                )
                            } catch (e: Exception) {

                            }
                        }
                        guide1Fragment.minute24Picker()
                            .t(
                                guide1Fragment.minuteValues.indexOf(
                                    SleepUtils.formatDigitsEnglish(
                                        guide1Fragment.alarmMinute
                                    )
                                )
                            )
                    } else {
                        // Hour 0 is looked up by its own fixed label, hours above 12 by the hour
                        // minus 12, and other hours by the hour itself; for example, 15 looks up
                        // 3.
                        val index =
                            if (guide1Fragment.alarmHour == 0) guide1Fragment.hour12Picker().getDisplayedValues()
                                .indexOf(StringDecoder.decode("", "")) else if (guide1Fragment.alarmHour > 12) guide1Fragment.hour12Picker()
                                .getDisplayedValues().indexOf(
                                SleepUtils.formatDigitsEnglish(
                                    guide1Fragment.alarmHour - 12
                                )
                            ) else guide1Fragment.hour12Picker().getDisplayedValues()
                                .indexOf(
                                    SleepUtils.formatDigitsEnglish(
                                        guide1Fragment.alarmHour
                                    )
                                )
                        guide1Fragment.hour12Picker().t(index)
                        if (guide1Fragment.hour12Picker()
                                .getContentByCurrValue() !== guide1Fragment.hour12Picker()
                                .getDisplayedValues()[index]
                        ) {
                            // As in the 24-hour path, a TimeSelectRunnable carrying this index is
                            // posted on the main thread when the picker's content is not the
                            // expected entry.
                            Handler(Looper.getMainLooper()).postAtTime(
                                TimeSelectRunnable(
                                    index,
                                    1,
                                    guide1Fragment
                                ), 100L
                            )
                        }
                        guide1Fragment.minute12Picker()
                            .t(
                                guide1Fragment.minute12Picker().getDisplayedValues()
                                    .indexOf(
                                        SleepUtils.formatDigitsEnglish(guide1Fragment.alarmMinute)
                                    )
                            )
                    }
                    // Saved zero-padded as HH:mm: hour 7 and minute 5 give "07" + ':' + "05" =
                    // "07:05".
                    AppSettings2.cookieDomain =
                        (if (guide1Fragment.alarmHour < 10) "0" + guide1Fragment.alarmHour else guide1Fragment.alarmHour).toString() + ':' + (if (guide1Fragment.alarmMinute < 10) "0" + guide1Fragment.alarmMinute else guide1Fragment.alarmMinute)

                }
            }
            1 -> {
                // The title, message and confirm listener are set through separate resetDialog()
                // calls, and the dialog from a further call is shown.
                val genrVM = target as GenralSettingActivity
                val dialog = genrVM.resetDialog()
                val string = genrVM.getString(R.string.reset_app)
                dialog.titleView?.text = string
                val dialog2 = genrVM.resetDialog()
                val string2 = genrVM.getString(R.string.delete_all_data_des)
                dialog2.messageView?.text = string2

                val dialog3 = genrVM.resetDialog()
                // DialogClickListener with type 1 and the activity handles the confirm action.
                val invoke = DialogClickListener(genrVM, 1)
                dialog3.confirmListener = invoke
                genrVM.resetDialog().show()
            }
            else -> {
                val adapter = target as DurationAdapter
                // The adapter's context is asserted non-null, so a null context throws before any
                // dialog is built.
                adapter.context!!.also {
                    QualityDialog(it).apply {
                        setTitle(it.getResources().getString(R.string.bed_wake_title))
                        // The dialog's extra view is hidden, leaving the title and content text.
                        extraView.setVisibility(View.GONE)
                        setContentView(it.getResources().getString(R.string.sleep_bedorwake_content))
                        it.getResources().getDimension(R.dimen.dp_10)
                    }.show()
                }
            }
        }
    }
}
