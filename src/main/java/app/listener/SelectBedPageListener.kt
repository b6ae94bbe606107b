/*
 * Reacts to page selection in SelectBedOrAlarmActivity's pager: page 0 is treated as a
 * BedAlarmFragment, page 1 as a BedtimeFragment, and other positions do nothing. For page 0 it
 * first copies AppSettings2.rememberLogin into the fragment's reminder switch. Then, while the
 * fragment is active, it reads the time from whichever picker set ContextChecks.isMode selects and
 * saves it as an hour:minute string in AppSettings2.baseUrl. With clearOnExit set, that time first
 * passes through the fragment's timeHelper and the pickers are moved to the result. Scroll
 * callbacks are ignored.
 */
package app.listener

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import app.alarm.ContextChecks
import app.alarm.SleepUtils
import app.bedtime.BedAlarmFragment
import app.bedtime.BedtimeFragment
import app.bedtime.ScrollRunnable
import app.settings.AppSettings2
import app.task.PickerScrollRunnable
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SelectBedOrAlarmActivity

internal class SelectBedPageListener(
    private val activity: SelectBedOrAlarmActivity,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffset2: Int) {}

    override fun onPageSelected(position: Int) {
        if (position == 0) {
            // The cast assumes activity.pages holds a BedAlarmFragment at index 0; anything else
            // throws before any work is done.
            val st = activity.pages[position] as BedAlarmFragment
            // Sincronizar reminderEnabled con AppSettings2
            if (st.reminderEnabled != AppSettings2.instance.rememberLogin) {
                // Views are touched only when the flag differs, so an unchanged setting leaves the
                // switch and the remind-before-bed row alone. The row is visible only while the
                // reminder is on.
                st.reminderEnabled = AppSettings2.instance.rememberLogin
                (st.findCachedViewById(R.id.reminder_me_sleep) as SwitchCompat).isChecked =
                    st.reminderEnabled
                (st.findCachedViewById(R.id.rl_remind_before_bed) as RelativeLayout).visibility =
                    if (st.reminderEnabled) View.VISIBLE else View.GONE
            }
            // Inactive fragments skip all time handling but still get updateLabel below.
            if (st.isActive) {
                // Any exception, such as Integer.parseInt failing on picker content or an index
                // that is out of range, is printed and abandons the remaining steps; updateLabel
                // still runs.
                try {
                    // clearOnExit chooses between two paths: storing a time adjusted by
                    // timeHelper, with the pickers resynced to it, or storing the picked time
                    // unchanged.
                    if (AppSettings2.instance.clearOnExit) {
                        var hour: Int
                        var minute: Int
                        // When isMode is false, amPmPicker, hour12Picker and minute12Picker are
                        // read; otherwise hourPicker and minutePicker are parsed directly.
                        if (!ContextChecks.isMode(st.mode)) {
                            // With amPmPicker at 0, hour12Picker value 11 maps to hour 0 and other
                            // values use the shown number. With any other amPm value, value 11
                            // uses the shown number and the rest become value + 13; for example,
                            // value 2 gives 15.
                            if (st.amPmPicker.value == 0) {
                                hour = if (st.hour12Picker.value == 11) {
                                    0
                                } else {
                                    Integer.parseInt(st.hour12Picker.contentByCurrValue)
                                }
                            } else {
                                hour = if (st.hour12Picker.value == 11) {
                                    Integer.parseInt(st.hour12Picker.contentByCurrValue)
                                } else {
                                    st.hour12Picker.value + 1 + 12
                                }
                            }
                            minute = Integer.parseInt(st.minute12Picker.contentByCurrValue)
                        } else {
                            hour = Integer.parseInt(st.hourPicker.contentByCurrValue)
                            minute = Integer.parseInt(st.minutePicker.contentByCurrValue)
                        }
                        // Only the first two entries of the result are used, as hour and minute.
                        val hm = st.timeHelper.calculate(hour, minute)
                        st.selectedHour = hm[0]
                        st.selectedMinute = hm[1]
                        // Maps selectedHour back to an hour12Picker label: 0 uses the label from
                        // a.a_2.c, hours above 12 subtract 12 (15 looks up
                        // formatDigitsEnglish(3)), and any other hour is looked up as itself.
                        if (!ContextChecks.isMode(st.mode)) {
                            if (st.selectedHour == 0) {
                                val q1 = st.hour12Picker.displayedValues.indexOf(a.a_2.c("", ""))
                                st.hour12Picker.selectIndex(q1)
                            } else if (st.selectedHour > 12) {
                                val q2 = st.hour12Picker.displayedValues.indexOf(
                                    SleepUtils.formatDigitsEnglish(st.selectedHour - 12)
                                )
                                st.hour12Picker.selectIndex(q2)
                            } else {
                                val q3 = st.hour12Picker.displayedValues.indexOf(
                                    SleepUtils.formatDigitsEnglish(st.selectedHour)
                                )
                                st.hour12Picker.selectIndex(q3)
                            }
                            // Compares the picker's current content by reference with the target
                            // label. When they are not the same object, a PickerScrollRunnable is
                            // posted with the target index, 1 and the fragment; the index is
                            // recomputed by the same three-way mapping.
                            if (st.hour12Picker.contentByCurrValue !==
                                st.hour12Picker.displayedValues[
                                    if (st.selectedHour == 0) {
                                        st.hour12Picker.displayedValues.indexOf(a.a_2.c("", ""))
                                    } else if (st.selectedHour > 12) {
                                        st.hour12Picker.displayedValues.indexOf(
                                            SleepUtils.formatDigitsEnglish(st.selectedHour - 12)
                                        )
                                    } else {
                                        st.hour12Picker.displayedValues.indexOf(
                                            SleepUtils.formatDigitsEnglish(st.selectedHour)
                                        )
                                    }
                                ]
                            ) {
                                Handler().postAtTime(PickerScrollRunnable(
                                    if (st.selectedHour == 0) {
                                        st.hour12Picker.displayedValues.indexOf(a.a_2.c("", ""))
                                    } else if (st.selectedHour > 12) {
                                        st.hour12Picker.displayedValues.indexOf(
                                            SleepUtils.formatDigitsEnglish(st.selectedHour - 12)
                                        )
                                    } else {
                                        st.hour12Picker.displayedValues.indexOf(
                                            SleepUtils.formatDigitsEnglish(st.selectedHour)
                                        )
                                    },
                                    1,
                                    st
                                ), 300L)
                            }
                            // Minutes need no 12-hour mapping and are looked up by their formatted
                            // value.
                            val q4 = st.minute12Picker.displayedValues.indexOf(
                                SleepUtils.formatDigitsEnglish(st.selectedMinute)
                            )
                            st.minute12Picker.selectIndex(q4)
                        } else {
                            // The same resync for hourPicker and minutePicker, using the
                            // fragment's hourValues and minuteValues lists. A differing current
                            // hour posts a ScrollRunnable with the target index instead.
                            val q5 = st.hourValues.indexOf(
                                SleepUtils.formatDigitsEnglish(st.selectedHour)
                            )
                            st.hourPicker.selectIndex(q5)
                            if (st.hourPicker.contentByCurrValue !==
                                st.hourValues[
                                    st.hourValues.indexOf(
                                        SleepUtils.formatDigitsEnglish(st.selectedHour)
                                    )
                                ]
                            ) {
                                Handler().postAtTime(
                                    ScrollRunnable(st, st.hourValues.indexOf(
                                        SleepUtils.formatDigitsEnglish(st.selectedHour)
                                    )),
                                    300L
                                )
                            }
                            val q6 = st.minuteValues.indexOf(
                                SleepUtils.formatDigitsEnglish(st.selectedMinute)
                            )
                            st.minutePicker.selectIndex(q6)
                        }
                        // Built from the adjusted selectedHour and selectedMinute, each passed
                        // through formatDigitsEnglish and joined by a colon, not from the raw
                        // picker values.
                        AppSettings2.instance.baseUrl =
                            SleepUtils.formatDigitsEnglish(st.selectedHour) + ":" +
                            SleepUtils.formatDigitsEnglish(st.selectedMinute)
                    } else {
                        // The same picker-to-hour conversion as above, stored directly without
                        // timeHelper and without moving any picker.
                        val hour2: Int
                        val minute2: Int
                        if (!ContextChecks.isMode(st.mode)) {
                            if (st.amPmPicker.value == 0) {
                                hour2 = if (st.hour12Picker.value == 11) {
                                    0
                                } else {
                                    Integer.parseInt(st.hour12Picker.contentByCurrValue)
                                }
                            } else {
                                hour2 = if (st.hour12Picker.value == 11) {
                                    Integer.parseInt(st.hour12Picker.contentByCurrValue)
                                } else {
                                    st.hour12Picker.value + 1 + 12
                                }
                            }
                            minute2 = Integer.parseInt(st.minute12Picker.contentByCurrValue)
                        } else {
                            hour2 = Integer.parseInt(st.hourPicker.contentByCurrValue)
                            minute2 = Integer.parseInt(st.minutePicker.contentByCurrValue)
                        }
                        AppSettings2.instance.baseUrl =
                            SleepUtils.formatDigitsEnglish(hour2) + ":" +
                            SleepUtils.formatDigitsEnglish(minute2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs whether or not the fragment is active, and even after a caught exception.
            st.updateLabel()
        }
        // Position 1 only refreshes the BedtimeFragment's display; the cast assumes that page
        // type.
        if (position == 1) {
            val st2 = activity.pages[position] as BedtimeFragment
            st2.updateDisplay()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
