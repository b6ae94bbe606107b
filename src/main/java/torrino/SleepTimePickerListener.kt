/*
 * Handles confirm and value-change events from number pickers for a host object, casting the host
 * to the fragment type each event needs. On confirm, the picked hour and minute are compared with
 * a reference time kept in AppSettings2.baseUrl. Depending on those differences and on
 * enabledFlow, the minute may snap to the reference minute and an adjustment routine may be
 * launched in the time model's viewModelScope. The result is then written to settings and pickers,
 * and the alarm is refreshed.
 */
package torrino

import androidx.lifecycle.viewModelScope
import bedtime.BedtimeFragment
import com.my.target.r0_2
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.guide.Guide1Fragment
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView
import strings.StringDecoder
import timepicker.adjustTimesFour
import timepicker.adjustTimesOne
import timepicker.adjustTimesThree
import timepicker.adjustTimesTwo
import util.formatDigitsEnglish
import util.formatMillis
import util.is24HourFormat

/**
 * host is untyped and each override casts it, so a host of another type makes that callback throw
 * ClassCastException.
 */
class SleepTimePickerListener(
    val host: Any
) :
    r0_2.a_2,
    MyNumberPickerView.OnValueChangeListener,
    MyNumberPickerView.OnConfirmListener {

    override fun a() {
        (host as AdResponseParser).javaClass
        throw NullPointerException()
    }

    override fun onConfirm() {
        (host as BedtimeFragment).apply {
            updateDisplay()

            // The raw, unpadded time is stored first and is replaced by the padded, adjusted value
            // when a valid selection exists.
            val displayTime = "$hour:$minute"
            val prefs = AppSettings2.instance
            prefs.setLocale(displayTime)

            if (hasValidSelection()) {
                val newHour: Int
                val newMinute: Int

                if (requireContext().is24HourFormat) {
                    newHour =
                        hourPicker24.contentByCurrValue.toInt()
                    newMinute =
                        minutePicker24.contentByCurrValue.toInt()
                } else {
                    val amPm = amPmPicker.value

                    // When amPm is 0, index 11 becomes hour 0 and other indices keep their
                    // content. Otherwise index 11 keeps its content and index n becomes n + 13, so
                    // index 2 gives 15.
                    newHour = if (amPm == 0) {
                        if (hourPicker12.value == 11) 0 else hourPicker12.contentByCurrValue.toInt()
                    } else {
                        if (hourPicker12.value == 11) hourPicker12.contentByCurrValue.toInt()
                        else hourPicker12.value + 1 + 12
                    }

                    newMinute =
                        minutePicker12.contentByCurrValue.toInt()
                }

                val timeModel = timeModel

                val isEnabled = enabledFlow.value

                // The first two parts are parsed as hour and minute; fewer parts or a non-numeric
                // part throws before anything is saved.
                val baseHostParts = prefs.baseUrl.split(StringDecoder.decode("", "")).toTypedArray()
                val baseHour = baseHostParts[0].toInt()
                val baseMinute = baseHostParts[1].toInt()

                // Hour 0 counts as 24, so new 0:10 against base 23:00 gives diffHour 1, not -23.
                val effectiveNewHour =
                    if (newHour == 0) 24 else newHour
                val effectiveBaseHour =
                    if (baseHour == 0) 24 else baseHour
                val diffHour = effectiveNewHour - effectiveBaseHour
                val diffMinute = newMinute - baseMinute

                // Minute to store and minute to show, chosen from the hour and minute differences.
                var adjustedMinute = newMinute
                var selectedMinute = newMinute

                // This branch handles a new hour later than the base. One hour later with a minute
                // at or past the base stores the base minute but shows the new one: base 22:30 and
                // new 23:40 store 30 and show 40.
                if (diffHour > 0) {
                    if (diffHour == 1) {
                        if (diffMinute >= 0) {
                            adjustedMinute = baseMinute
                        } else if (!isEnabled) {
                            timeModel.viewModelScope.launch { adjustTimesOne(timeModel) }
                            adjustedMinute = baseMinute
                            selectedMinute = baseMinute
                        }
                    } else if (24 - effectiveNewHour + effectiveBaseHour != 4 || diffMinute <= 0) {
                        adjustedMinute = baseMinute
                    } else if (!isEnabled) {
                        timeModel.viewModelScope.launch { adjustTimesTwo(timeModel) }
                        adjustedMinute = baseMinute
                        selectedMinute = baseMinute
                    }
                } else {
                    // This branch handles a new hour not later than the base. fallbackMinute keeps
                    // the new minute only for the same hour, an earlier minute and the flag on.
                    var fallbackMinute = baseMinute
                    if (effectiveBaseHour == effectiveNewHour) {
                        if (diffMinute < 0 && isEnabled) {
                            fallbackMinute = newMinute
                        }
                        if (diffMinute > 0 && !isEnabled) {
                            timeModel.viewModelScope.launch { adjustTimesThree(timeModel) }
                            selectedMinute = baseMinute
                        }
                    }

                    if (effectiveBaseHour != effectiveNewHour) {
                        // diffHour is not positive here, so this case means four hours before the
                        // base; a later minute stays only while the flag is on.
                        if (abs(diffHour) == 4) {
                            if (diffMinute > 0) {
                                if (!isEnabled) {
                                    timeModel.viewModelScope.launch { adjustTimesFour(timeModel) }
                                    selectedMinute = baseMinute
                                    adjustedMinute = fallbackMinute
                                }
                            } else {
                                adjustedMinute = fallbackMinute
                            }
                        } else if (isEnabled && effectiveBaseHour == 24) {
                            if (effectiveNewHour + 0 != 1 || diffMinute <= 0) {
                                adjustedMinute = fallbackMinute
                            }
                        } else {
                            adjustedMinute = fallbackMinute
                        }
                    } else {
                        adjustedMinute = fallbackMinute
                    }
                }

                // The reference keeps its hour and takes the adjusted, unpadded minute.
                if (isEnabled) {
                    if (adjustedMinute != baseMinute) {
                        prefs.baseUrl = "$baseHour:$adjustedMinute"
                    }
                }

                minute = selectedMinute

                if (requireContext().is24HourFormat) {
                    // The index comes from hourValues; a minute missing from that list gives -1.
                    val index = hourValues.indexOf(minute.formatDigitsEnglish())
                    minutePicker24.selectIndex(index)
                } else {
                    val values = minutePicker12.displayedValues
                    val position = values.indexOf(minute.formatDigitsEnglish())
                    minutePicker12.selectIndex(position)
                }

                prefs.setLocale("${hour.formatDigitsEnglish()}:${minute.formatDigitsEnglish()}")

                if (!skipSync) {
                    prefs.cookieDomain = prefs.locale
                }
            }

            applyTime(pendingTime)
            refreshAlarm()

            // isWifiOnly is set only when the space-free current time equals the stored time
            // exactly.
            val now = formatMillis(System.currentTimeMillis()).replace(" ", "")
            if (now == prefs.locale) {
                prefs.isWifiOnly = true
            }

            if (!skipSync) {
                prefs.cookieDomain = prefs.locale
            }
        }
    }

    override fun onValueChange(picker: Int, newValue: Int) {
        (host as Guide1Fragment).run {
            when {
                // -1 means nothing is recorded. Repeating the recorded value clears the pair slots
                // and returns before the crossing check.
                this.lastSelected == -1 ->
                    lastSelected = newValue

                this.lastSelected == newValue -> {
                    pairFirst = -1
                    pairSecond = -1
                    lastSelected = -1
                    return
                }
            }

            // Remember a crossing between 10 and 11 in either direction.
            if (picker == 10 && newValue == 11 && (pairFirst != 11 && pairSecond != 10)) {
                // This is set only while neither slot holds the opposite crossing's value, so an
                // existing 11-to-10 pair stays.
                pairFirst = 10
                pairSecond = 11
            } else if (picker == 11 && newValue == 10 && (pairFirst != 10 && pairSecond != 11)) {
                pairFirst = 11
                pairSecond = 10
            }
        }
    }
}
