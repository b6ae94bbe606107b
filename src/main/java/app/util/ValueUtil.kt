package app.util

/** Tells the recorder's "no reading" marks (negative levels, NaN) from real values. */
object ValueUtil {
    @JvmStatic
    fun isEmpty(value: Float): Boolean = value.isNaN() || value < 0f

    @JvmStatic
    fun isMissing(value: Float): Boolean = isEmpty(value)
}
