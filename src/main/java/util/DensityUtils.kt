/*
 * Converts dp to pixels; adding 0.5 before truncation rounds to nearest.
 */
package util

import android.content.Context

object DensityUtils {
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
