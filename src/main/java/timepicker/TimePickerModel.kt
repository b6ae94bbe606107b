/*
 * Clamps picked hour and minute values against times stored in AppSettings, each held as two
 * integers split by the separator from StringDecoder.decode. setSelectStartTime checks a pick
 * against the time in AppSettings.locale. adjustTimes checks a pick against searchQueryUrl (or
 * searchStartTime) and, when forced, moves and saves that stored time instead. getSleepDuration
 * measures the span between the two stored times. All three treat hour 0 as 24 while comparing,
 * and most corrections are signalled by emitting true on _startTimeEvents inside a launched
 * coroutine, so callers never suspend.
 */
package timepicker

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import kotlin.math.abs
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.settings.AppSettings
import strings.StringDecoder

class TimePickerModel : BaseViewModel() {
    fun setSelectStartTime(
        hour: Int,
        minute: Int
    ): Array<Int> {
        var hour = hour
        var minute = minute
        // The stored string must have at least two numeric parts; otherwise the indexing or toInt
        // below throws.
        val params = AppSettings.locale.split(StringDecoder.decode("", "")).toTypedArray()
        var hourEnd = params[0].toInt()
        val minuteEnd = params[1].toInt()
        if (hourEnd == 0) hourEnd = 24
        val hourStart = if (hour == 0) 24 else hour
        var diff = hourEnd - hourStart
        val diffMinute = minuteEnd - minute
        if (diff > 0) {
            if (diff == 1) {
                if (diffMinute < 0) {
                    viewModelScope.launch {
                        _startTimeEvents.emit(true)
                    }
                    minute = minuteEnd
                }
            } else {
                // Hours from the end time forward to the pick around midnight. For example, end 23
                // and pick 2 give diff 21 and hourTmp 3, so hour becomes 4 - 3 + 2 = 3 and an
                // event is emitted.
                var hourTmp = 24 - hourEnd + hourStart
                if (hourTmp <= 4) {
                    hour = 4 - hourTmp + hourStart
                    viewModelScope.launch {
                        _startTimeEvents.emit(true)
                    }
                    if (diffMinute > 0) {
                        minute = minuteEnd
                    }
                }
            }

        } else {
            if (hourStart == hourEnd) {
                // Same hour as the end: moves the pick one hour earlier, so midnight (24) becomes
                // 23.
                hour = hourStart - 1
                if (diffMinute < 0) {
                    minute = minuteEnd
                }
                viewModelScope.launch {
                    _startTimeEvents.emit(true)
                }
            }


            if (hourStart != hourEnd) {
                diff = abs(diff)
                if (diff <= 4) {
                    // Pushes the pick to four hours after the end. For example, end 6 and pick 8
                    // give diff 2 and hour 10; values past 24 wrap below.
                    hour = 4 - diff + hourStart
                    if (hour < 0) {
                        hour = 24 - hour
                    }
                    if (hour > 24) {
                        hour = hour - 24
                    }
                    // A gap of exactly four hours still moves the hour but emits no event.
                    if (diff < 4) {
                        viewModelScope.launch {
                            _startTimeEvents.emit(true)
                        }
                    }
                    if (diffMinute > 0) {
                        minute = minuteEnd
                    }

                }
            }
        }
        // Hour 24 is returned as 0; the minute keeps any clamp applied above.
        return arrayOf(if (hour == 24) 0 else hour, minute)
    }

    companion object {
        // Hours and minutes between the two stored times.
        fun getSleepDuration(): Array<Int> {
            val params = AppSettings.searchQueryUrl.split(StringDecoder.decode("", ""))
            val paramsMax = AppSettings.locale.split(StringDecoder.decode("", ""))
            var hourMin = params[0].toInt()
            val minuteMin = params[1].toInt()
            var hourMax = paramsMax[0].toInt()
            val minuteMax = paramsMax[1].toInt()
            if (hourMin == 0) hourMin = 24
            if (hourMax == 0) hourMax = 24
            // A zero or negative hour difference counts as wrapping past midnight, so equal hours
            // give 24.
            var sleepDuration = hourMax - hourMin
            if (sleepDuration <= 0) sleepDuration = 24 - hourMin + hourMax
            var sleepDurationMin = minuteMax - minuteMin
            if (sleepDurationMin <= 0) {
                if (sleepDurationMin < 0) { // borrow an hour for a negative minute difference
                    // For example, 23:30 to 7:15 gives 8 hours and -15 minutes, which becomes 7
                    // hours 45 minutes.
                    sleepDurationMin = 60 + sleepDurationMin
                    sleepDuration--
                    if (sleepDuration <= 0) sleepDuration = 1 // keep at least one hour
                }
            }
            return arrayOf(sleepDuration, sleepDurationMin)
        }


        // With force the stored time is adjusted and saved; otherwise the selected time
        // is adjusted and an event is emitted.
        fun adjustTimes(
            viewModel: TimePickerModel,
            hour: Int,
            minute: Int,
            force: Boolean = false,
            search: Boolean = false
        ): Array<Int> {
            var hour = hour
            var minute = minute
            val params: Array<String>
            // In search mode searchStartTime is used unless it is empty, in which case
            // searchQueryUrl is used.
            params = if (!search) {
                AppSettings.searchQueryUrl.split(StringDecoder.decode("", "")).toTypedArray()
            } else {
                val searchQuery = AppSettings.searchStartTime
                (if (TextUtils.isEmpty(searchQuery)) AppSettings.searchQueryUrl
                else searchQuery).split(StringDecoder.decode("", "")).toTypedArray()
            }
            var hourMin = params[0].toInt()
            val minuteMin = params[1].toInt()
            // Holds the stored minute that a forced run may replace; it is compared with minuteMin
            // at the end to decide whether to save.
            var newMinuteMin = minuteMin

            val hourStart = if (hour == 0) 24 else hour
            val hourMinStart = if (hourMin == 0) 24 else hourMin
            val diff = hourStart - hourMinStart
            val diffMinute = minute - minuteMin
            if (diff > 0) {
                if (diff == 1) {
                    if (diffMinute < 0) {


                        if (force) {
                            hourMin = hourMinStart
                            newMinuteMin = minute
                        } else {
                            viewModel.viewModelScope.launch {
                                viewModel._startTimeEvents.emit(true)
                            }
                            minute = minuteMin
                        }
                    }
                } else {
                    // Hours from the pick forward to the stored time around midnight. For example,
                    // stored 1 and pick 22 give hourTmp 3: forced, the stored hour becomes 2;
                    // otherwise the pick becomes 21.
                    val hourTmp = 24 - hourStart + hourMinStart
                    if (hourTmp <= 4) {
                        if (force) {
                            hourMin = hourMinStart + (4 - hourTmp)
                            if (diffMinute > 0) {
                                newMinuteMin = minute
                            }
                        } else {
                            hour = hourStart - (4 - hourTmp)
                            viewModel.viewModelScope.launch {
                                viewModel._startTimeEvents.emit(true)
                            }
                            if (diffMinute < 0) minute = minuteMin
                        }
                    }
                }
            } else {
                if (hourStart == hourMinStart) {
                    if (!force) {
                        // Equal hours: an unforced pick moves one hour later, while a forced run
                        // moves the stored hour one earlier.
                        hour = hourStart + 1
                        if (hour > 24) {
                            hour = hour - 24
                        }
                        if (diffMinute < 0) {
                            minute = minuteMin
                        }

                        viewModel.viewModelScope.launch {
                            viewModel._startTimeEvents.emit(true)
                        }

                    } else {
                        hourMin = hourMinStart - 1
                        if (diffMinute < 0) {
                            newMinuteMin = minute
                        }
                    }
                }

                if (hourStart != hourMinStart) {
                    val diffModul = Math.abs(diff)
                    if (diffModul <= 4) {
                        if (force) {
                            // For example, stored 10 and pick 8 give diffModul 2: forced, the
                            // stored hour becomes 12; otherwise the pick becomes 6, wrapping by 24
                            // if it goes negative.
                            hourMin = 4 - diffModul + hourMinStart
                            if (hourMin < 0) hourMin = 24 - hourMin
                            if (hourMin > 24) hourMin = hourMin - 24
                            if (diffMinute > 0) {
                                newMinuteMin = minute
                            }
                        } else {
                            hour = hourStart - (4 - diffModul)
                            if (hour < 0) hour = hour + 24
                            // As in setSelectStartTime, a four-hour gap shifts the hour without an
                            // event.
                            if (diffModul < 4) {
                                viewModel.viewModelScope.launch {
                                    viewModel._startTimeEvents.emit(true)
                                }
                            }
                            if (diffMinute > 0) {
                                minute = minuteMin
                            }
                        }
                    }
                }
            }
            if (hour == 24) hour = 0
            // Saving happens only in forced runs where the stored hour or minute differs from what
            // was read. It is written as the hour, ":" and the minute, with 24 written as 0.
            if (force && (hourMin != hourMinStart || newMinuteMin != minuteMin)) AppSettings.searchQueryUrl =
                (if (hourMin == 24) 0 else hourMin).toString() + ":" + newMinuteMin
            return arrayOf(hour, minute)
        }
    }

    /**
     * Has no replay and no extra buffer, and emit suspends on overflow. Each emit therefore waits
     * for current subscribers, and with none subscribed the event is dropped. This is why emits
     * run in launched coroutines.
     */
    val _startTimeEvents = MutableSharedFlow<Boolean>(
        0,
        0,
        BufferOverflow.SUSPEND
    )
    /**
     * Read-only view for collectors; only this class and its companion emit into _startTimeEvents.
     */
    val startTimeEvents: SharedFlow<Boolean> = _startTimeEvents.asSharedFlow()
}
