package ai

import android.content.Context

/** dp in pixels on this context's screen. */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
