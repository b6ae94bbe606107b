package app.date

import android.annotation.SuppressLint
import java.util.Calendar
import java.util.Date

@SuppressLint("StaticFieldLeak")
object DateUtils {
    init {
        Date()
        addDays(1)
        addDays(-1)
    }

    const val ZERO = 0

    @JvmStatic
    fun addDays(days: Int) {
        Calendar.getInstance().run {
            time = Date()
            // Calendar.DATE rolls over months and years, so adding 1 to Jan 31 gives Feb 1.
            add(Calendar.DATE, days)
            time
        }
    }

    @JvmStatic
    fun formatDate(pattern: String, date: Date): String = java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(date)
}
