package utils

import android.text.TextUtils
import android.view.View
import java.text.SimpleDateFormat
import java.util.Locale

/** The user's locale: its writing direction and its way of writing clock times. */
object LocaleUtils {
    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** A 24-hour time ("22:45") kept left to right inside right-to-left text. */
    fun formatForRtl(time: String): String = "\u200E$time"

    /** A 24-hour time ("22:45") as a 12-hour time ("10:45 PM"). */
    fun formatTo12Hour(time: String): String {
        val date = SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time) ?: return time
        return SimpleDateFormat("h:mm a", Locale.getDefault()).format(date)
    }

    fun getLocale(): Locale = Locale.getDefault()

    /** A text with one placeholder, filled in the user's locale. */
    fun me(format: String, arg: String): String = String.format(getLocale(), format, arg)
}
