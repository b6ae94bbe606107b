/*
 * A bottom-sheet dialog for picking a birthday, using three number pickers for year, month and
 * day, styled with custom fonts and not draggable. Years run from 1900 to the current year. Month
 * labels come from formatting the first day of each month with a locale-aware pattern. Day lists
 * come from getDaysOfMonth, which applies the Gregorian leap-year rule. updatePickers reads the
 * current selections and shrinks or restores the month and day lists so no future date can be
 * chosen, keeping each selected index when still in range and otherwise the last one. calendar,
 * dayItems and daysFilled carry state between calls.
 */
package app.me.profile

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.action.FontLoader
import app.base.BaseDialog
import app.listeners.CancelClickListener
import app.locale.LocaleHolder
import app.me.listeners.FinishClickListener
import app.sleep.CalendarUtils
import strings.StringDecoder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peppa.widget.picker.NumberPickerView
import java.util.Calendar
import java.util.Date
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.MyProfileActivity

class BirthdayDialog(activity: MyProfileActivity) : BaseDialog(activity) {

    var listener: Listener? = null

    /**
     * Backing lists for picker labels, cleared and refilled in place; each toTypedArray call hands
     * the picker a separate copy.
     */
    val monthItems = mutableListOf<String>()
    val dayItems = mutableListOf<String>()
    val yearItems = mutableListOf<String>()
    /**
     * One-based month numbers with 31 and 30 days; any other value, February included, falls to
     * the leap-year branch of getDaysOfMonth.
     */
    val longMonths = arrayOf(1, 3, 5, 7, 8, 10, 12)
    val shortMonths = arrayOf(4, 6, 9, 11)

    /**
     * Replace the picker selections in updatePickers only when sameMonth is true; savedMonth is a
     * zero-based Calendar month, so 0 is January.
     */
    var savedYear = 1999
    var savedMonth = 0

    /**
     * Set once the day list has been trimmed for the current month; until then, a move to another
     * month with sameYear false returns before the days are refreshed.
     */
    var daysFilled = false

    /**
     * Created on first use and changed by every updatePickers call; only year and month are
     * replaced, so day and time of day carry over from earlier state.
     */
    val calendar: Calendar by lazy(CalendarSupplier())

    val monthLabels: Array<String>
        get() {
            // Rebuilds only when the list does not hold exactly 12 labels, so later reads reuse
            // the cached entries.
            if (monthItems.size != 12) {
                monthItems.clear()
                val cal = Calendar.getInstance()
                // Day 1 is set before the month changes so a lenient Calendar cannot roll over: on
                // the 31st, setting index 1 (February) would otherwise land in March.
                cal[Calendar.DAY_OF_MONTH] = 1
                for (i in 1..12) {
                    cal[Calendar.MONTH] = i - 1
                    monthItems.add(
                        String.format(
                            LocaleHolder.locale,
                            StringDecoder.decode("", ""),
                            *arrayOf(Date(cal.timeInMillis))
                        )
                    )
                }
            }
            return monthItems.toTypedArray()
        }

    init {
        // setContentView is overridden below, so this call also styles the pickers, wires their
        // listeners and loads the month and year labels.
        val view = layoutInflater.inflate(R.layout.me_profile_birthday_dialog, null)
        setContentView(view)
        val year = Calendar.getInstance()[Calendar.YEAR]
        // Runs after setContentView has already loaded yearItems into the year picker.
        for (i in 1900..year) {
            yearItems.add(i.toString())
        }
    }

    /**
     * month is one-based, and callers pass a picker index plus one. The result replaces dayItems,
     * which the current-month trim in updatePickers later slices.
     */
    fun getDaysOfMonth(year: Int, month: Int): Array<String> {
        dayItems.clear()
        val maxDays = when {
            month in (longMonths) -> {
                31
            }
            month in (shortMonths) -> {
                30
            }
            else -> {
                // 2024 and 2000 give 29, while 1900 and 2023 give 28.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
            }
        }
        for (i in 1..maxDays) {
            dayItems.add(i.toString())
        }
        return dayItems.toTypedArray()
    }

    /**
     * Narrows the month and day pickers so that no date after today can be chosen.
     */
    fun updatePickers(sameYear: Boolean, sameMonth: Boolean) {
        // Any exception from the lookups or picker calls is swallowed, leaving the pickers as far
        // as the update got.
        try {
            // The year picker's value is an index, so the year is parsed from its label.
            var year =
                Integer.parseInt(
                    findViewById<NumberPickerView>(R.id.tv_bir_year).displayedValues[findViewById<NumberPickerView>(
                        R.id.tv_bir_year
                    ).value]
                )
            // The month picker's value is a zero-based index, matching Calendar.MONTH.
            var month = findViewById<NumberPickerView>(R.id.tv_bir_month).value
            if (sameMonth) {
                year = savedYear
                month = savedMonth
            }
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            // A date past now is pulled back to now, so the checks below treat a future pick as
            // the current month.
            if (calendar.timeInMillis > System.currentTimeMillis()) {
                calendar.timeInMillis = System.currentTimeMillis()
            }

            // Equal start-of-month or start-of-year values mean the pick lies in the current month
            // or year.
            val oldone = CalendarUtils.startOfMonth(calendar.timeInMillis)
            val newone = CalendarUtils.startOfMonth(System.currentTimeMillis())
            val oldoy = CalendarUtils.startOfYear(calendar.timeInMillis)
            val newoy = CalendarUtils.startOfYear(System.currentTimeMillis())
            // 12 means the month list is full; fewer means it was trimmed to the current year's
            // months.
            val length =
                findViewById<NumberPickerView>(R.id.tv_bir_month).displayedValues.size

            if (!sameYear || sameMonth) {

                if (oldoy == newoy) {

                    // Keeps the first CalendarUtils.monthOfYear(now) labels. The earlier index
                    // stays if still in range, otherwise it becomes the last: index 10 with 6
                    // labels left becomes 5.
                    if (length == 12) {
                        val prev_position = findViewById<NumberPickerView>(R.id.tv_bir_month).value

                        findViewById<NumberPickerView>(R.id.tv_bir_month).refreshByNewDisplayedValues(
                            findViewById<NumberPickerView>(R.id.tv_bir_month).displayedValues
                                .copyOfRange(0, CalendarUtils.monthOfYear(System.currentTimeMillis()))
                        )

                        findViewById<NumberPickerView>(R.id.tv_bir_month).value =
                            prev_position.takeIf {
                                it < findViewById<NumberPickerView>(R.id.tv_bir_month).displayedValues.size
                            } ?: (findViewById<NumberPickerView>(R.id.tv_bir_month).displayedValues.size - 1)
                    }

                    // Index 1 is February, whose length depends on the year, so its days are
                    // rebuilt whenever the year may have changed.
                    if (month == 1) {
                        val prev_position = findViewById<NumberPickerView>(R.id.tv_bir_day).value
                        findViewById<NumberPickerView>(R.id.tv_bir_day).refreshByNewDisplayedValues(
                            getDaysOfMonth(
                                CalendarUtils.year(calendar.timeInMillis),
                                month + 1
                            )
                        )
                        // A 29th (index 28) in a 28-entry list becomes index 27.
                        findViewById<NumberPickerView>(R.id.tv_bir_day).value =
                            prev_position.takeIf {
                                it < findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size
                            } ?: (findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size - 1)
                    }

                } else {
                    // A trimmed month list gets all 12 labels back when the picked year is not the
                    // current one.
                    if (length != 12) {
                        val old = findViewById<NumberPickerView>(R.id.tv_bir_month).value

                        findViewById<NumberPickerView>(R.id.tv_bir_month).refreshByNewDisplayedValues(monthLabels)

                        findViewById<NumberPickerView>(R.id.tv_bir_month).value =
                            old.takeIf { it < findViewById<NumberPickerView>(R.id.tv_bir_month).displayedValues.size }
                                ?: (findViewById<NumberPickerView>(R.id.tv_bir_month).displayedValues.size - 1)
                    }

                    if (month == 1) {
                        val old = findViewById<NumberPickerView>(R.id.tv_bir_day).value
                        findViewById<NumberPickerView>(R.id.tv_bir_day).refreshByNewDisplayedValues(
                            getDaysOfMonth(
                                CalendarUtils.year(
                                    calendar.timeInMillis
                                ), month + 1
                            )
                        )
                        findViewById<NumberPickerView>(R.id.tv_bir_day).value =
                            old.takeIf { it < findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size }
                                ?: (findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size - 1)
                    }
                }
            }

            // The picked month is not the current month, so the day list gets that month's full
            // length.
            if (oldone != newone) {
                // Skips the day refresh when the current-month trim has never run and sameYear is
                // false.
                if (!daysFilled && !sameYear) {
                    return
                }

                val old = findViewById<NumberPickerView>(R.id.tv_bir_day).value
                findViewById<NumberPickerView>(R.id.tv_bir_day).refreshByNewDisplayedValues(
                    getDaysOfMonth(
                        CalendarUtils.year(
                            calendar.timeInMillis
                        ), month + 1
                    )
                )
                findViewById<NumberPickerView>(R.id.tv_bir_day).value =
                    old.takeIf { it < findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size }
                        ?: (findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size - 1)
            } else {
                // The picked month is the current month, so days are cut to today's day of month
                // from dayItems as last filled: on the 12th, a 31-entry list becomes 1 to 12.
                val day = findViewById<NumberPickerView>(R.id.tv_bir_day).value
                val mMaxDay = CalendarUtils.dayOfMonth(System.currentTimeMillis())
                try {
                    dayItems.subList(0, if (mMaxDay > dayItems.size) dayItems.size else mMaxDay).let {
                        findViewById<NumberPickerView>(R.id.tv_bir_day).refreshByNewDisplayedValues(
                            it.toTypedArray()
                        )
                    }
                    findViewById<NumberPickerView>(R.id.tv_bir_day).value =
                        day.takeIf { it < findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size }
                            ?: (findViewById<NumberPickerView>(R.id.tv_bir_day).displayedValues.size - 1)
                    daysFilled = true
                } catch (e: Exception) {
                }
            }
        } catch (ignore: Exception) {
        }
    }


    /**
     * Also runs from init, so every field read here must already be initialized. Normal rows use
     * the regular font and the selected row uses the bold one.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        findViewById<NumberPickerView>(R.id.tv_bir_month).setContentNormalTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_regular, context),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.tv_bir_month).setContentSelectedTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_bold, context),
                Typeface.NORMAL
            )
        )

        findViewById<NumberPickerView>(R.id.tv_bir_day).setContentNormalTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_regular, context),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.tv_bir_day).setContentSelectedTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_bold, context),
                Typeface.NORMAL
            )
        )


        findViewById<NumberPickerView>(R.id.tv_bir_year).setContentNormalTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_regular, context),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.tv_bir_year).setContentSelectedTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_bold, context),
                Typeface.NORMAL
            )
        )
        // BottomSheetBehavior.from needs the content's parent to carry a bottom sheet behavior;
        // isDraggable false stops the sheet from being dragged.
        val paramBehavior = BottomSheetBehavior.from(view.parent as View)
        paramBehavior.isDraggable = false
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener((CancelClickListener(this, 1)))
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(FinishClickListener(this, 2))
        // Only the year and month pickers get change listeners; the day picker has none.
        findViewById<NumberPickerView>(R.id.tv_bir_year).setOnValueChangedListener(
            PickerFalseListener(this)
        )
        findViewById<NumberPickerView>(R.id.tv_bir_month).setOnValueChangedListener(
            PickerTrueListener(this)
        )

        findViewById<NumberPickerView>(R.id.tv_bir_month).refreshByNewDisplayedValues(monthLabels)
        // yearItems is still empty when this runs from init, so years 1900 through the current
        // year are added here.
        yearItems.takeIf { it.size != 0 } ?: Calendar.getInstance()[Calendar.YEAR].let { year ->
            for (i in 1900..year) {
                yearItems.add(i.toString())
            }
        }
        findViewById<NumberPickerView>(R.id.tv_bir_year).refreshByNewDisplayedValues(
            yearItems.toTypedArray()
        )
    }


    interface Listener {

        fun onSelected(birthday: String)
    }
}
