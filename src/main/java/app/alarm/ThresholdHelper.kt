package app.alarm

import android.content.Context

/** How much of a night may be missing before SleepAnalyzer looks for a pause in the recording. */
object ThresholdHelper {
    const val tag = "ThresholdHelper"

    @JvmStatic
    fun thresholdFor(context: Context): Double = 0.3
}
