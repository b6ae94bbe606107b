package util

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact ratios for sizing chart bars: decimal division and multiplication. */
object Ratios {
    /** a / b, to 10 decimal places. */
    @JvmStatic
    fun divide(a: Double, b: Double): Double =
        BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).toDouble()

    @JvmStatic
    fun multiply(a: Double, b: Double): Double = BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).toDouble()
}
