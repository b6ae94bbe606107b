package utils

import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

object DeviceUtils {
    /** When the alarm's minute tick last ran. */
    @JvmStatic
    var tickTime = 0L
        private set

    @JvmStatic
    fun updateTickTime(time: Long) {
        tickTime = time
    }

    /** The alarm notification's text: the alarm's time. */
    @JvmStatic
    fun getAlarmText(context: Context): String =
        android.text.format.DateFormat.getTimeFormat(context).format(java.util.Date(app.settings.AppSettings.alarmTime))

    /** A screen whose shorter side is at least 600 dp. */
    fun isTablet(): Boolean {
        val metrics = Resources.getSystem().displayMetrics
        return minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density >= 600f
    }

    /** The user's clock shows 24 hours. */
    fun is24HourFormat(context: Context): Boolean = DateFormat.is24HourFormat(context)
}

@Composable
fun dpToPx(dp: Int): Float = with(LocalDensity.current) { dp.toFloat() * density }
