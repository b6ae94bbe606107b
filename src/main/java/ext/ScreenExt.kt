package ext

import android.content.res.Resources

fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/** Screens under 600 dp tall count as small. */
fun isSmallScreenDevice(): Boolean {
    val metrics = Resources.getSystem().displayMetrics
    return metrics.heightPixels / metrics.density < 600f
}
