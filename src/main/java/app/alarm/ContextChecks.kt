package app.alarm

import android.content.Context
import android.text.format.DateFormat

/** Checks on the device's settings that the app's texts follow. */
object ContextChecks {
    /** Whether the device shows times on a 24-hour clock. */
    @JvmStatic
    fun is24HourFormat(context: Context): Boolean = DateFormat.is24HourFormat(context)
}
