package utils

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

object DeviceUtils {
    /** A screen whose shorter side is at least 600 dp. */
    fun isTablet(): Boolean {
        val metrics = Resources.getSystem().displayMetrics
        return minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density >= 600f
    }
}

@Composable
fun dpToPx(dp: Int): Float = with(LocalDensity.current) { dp.toFloat() * density }
