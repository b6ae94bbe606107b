package time

import java.util.Calendar

object DateUtils {
    /** The start (00:00 local time) of the day that holds [time]. */
    @JvmStatic
    fun getDayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
