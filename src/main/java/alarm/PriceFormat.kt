package alarm

import java.math.BigDecimal
import java.math.RoundingMode

/** The amount rounded half-up to two decimals, as text ("4.99"). */
fun Double.roundTwoDecimals(): String = BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toPlainString()
