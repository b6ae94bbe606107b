package utils

import android.content.Context
import kotlin.math.abs

/** Whether the device clock agrees with the network time that MainViewModel loads. */
object TimeUtils {
    private const val TOLERANCE_MS = 5 * 60 * 1000L

    /** Network time minus device time, once loaded; null until then. */
    @Volatile
    var networkOffset: Long? = null

    fun isTimeValid(context: Context): Boolean = networkOffset?.let { abs(it) <= TOLERANCE_MS } ?: false
}
