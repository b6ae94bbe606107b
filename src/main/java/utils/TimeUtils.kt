package utils

import android.content.Context
import android.text.format.DateFormat
import kotlin.math.abs

/** Whether the device clock agrees with the network time that MainViewModel loads. */
object TimeUtils {
    private const val TOLERANCE_MS = 5 * 60 * 1000L

    /** Network time minus device time, once loaded; null until then. */
    @Volatile
    var networkOffset: Long? = null

    fun is24HourFormat(context: Context): Boolean = DateFormat.is24HourFormat(context)

    /** Minutes as "HH:mm". */
    fun formatTime(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)

    fun isTimeValid(context: Context): Boolean = networkOffset?.let { abs(it) <= TOLERANCE_MS } ?: false
}
