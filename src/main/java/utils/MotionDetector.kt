package utils

import app.settings.AppSettings
import kotlin.math.sqrt

/**
 * Watches the phone's motion while the alarm rings: when it has lain still for five minutes the
 * sleeper has not got up, and [listener] starts the alarm again. The detection level (1 to 3)
 * sets how hard a move must be to count.
 */
object MotionDetector {
    interface Listener {
        fun startPlayback()
    }

    @JvmField
    var listener: Listener? = null

    private var lastMotion = 0L
    private var lastValues: FloatArray? = null

    @JvmField
    val sensorCallback: (FloatArray) -> Unit = { values -> onValues(values) }

    private fun onValues(values: FloatArray) {
        val now = System.currentTimeMillis()
        val previous = lastValues
        lastValues = values.copyOf()
        if (previous == null || lastMotion == 0L) {
            lastMotion = now
            return
        }
        val dx = values[0] - previous[0]
        val dy = values[1] - previous[1]
        val dz = values[2] - previous[2]
        val change = sqrt(dx * dx + dy * dy + dz * dz)
        if (change > 4f - AppSettings.motionDetectLevel) {
            lastMotion = now
        } else if (now - lastMotion >= 5 * 60000L) {
            lastMotion = now
            listener?.startPlayback()
        }
    }
}
