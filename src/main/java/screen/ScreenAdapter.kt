package screen

import android.app.Activity

/** Scales the screen's dp to a 360 dp wide design, as its Compose layouts are drawn for. */
object ScreenAdapter {
    fun adapt(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        val density = metrics.widthPixels / 360f
        if (density <= 0f) return
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density)
        metrics.density = density
        metrics.densityDpi = (160 * density).toInt()
    }
}
