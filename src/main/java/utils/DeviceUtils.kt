package utils

import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

object DeviceUtils {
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
