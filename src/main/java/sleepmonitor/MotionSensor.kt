package sleepmonitor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

/**
 * The accelerometer of the night: it keeps the largest change on each axis since the last reading
 * of [valueX], [valueY] and [valueZ], and hands each event to [callback].
 */
class MotionSensor private constructor(context: Context) {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    var callback: ((FloatArray) -> Unit)? = null

    private val last = FloatArray(3)
    private val peak = FloatArray(3)
    private var hasLast = false

    val valueX: Float get() = take(0)
    val valueY: Float get() = take(1)
    val valueZ: Float get() = take(2)

    val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            synchronized(peak) {
                for (i in 0..2) {
                    if (hasLast) peak[i] = maxOf(peak[i], abs(event.values[i] - last[i]))
                    last[i] = event.values[i]
                }
                hasLast = true
            }
            callback?.invoke(event.values)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private fun take(axis: Int): Float = synchronized(peak) {
        val value = peak[axis]
        peak[axis] = 0f
        value
    }

    companion object {
        private var instance: MotionSensor? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MotionSensor =
            instance ?: MotionSensor(context.applicationContext).also { instance = it }

        /** The middle value of [values] (0 when empty); the list is emptied for the next minute. */
        @JvmStatic
        fun median(values: ArrayList<Float>): Float {
            if (values.isEmpty()) return 0f
            val sorted = values.sorted()
            values.clear()
            val mid = sorted.size / 2
            return if (sorted.size % 2 == 1) sorted[mid] else (sorted[mid - 1] + sorted[mid]) / 2f
        }

        /** Forgets the sensor (tests start each from a fresh one). */
        @JvmStatic
        fun reset() {
            instance = null
        }
    }
}
