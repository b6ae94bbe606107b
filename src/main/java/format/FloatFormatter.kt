package format

import java.text.NumberFormat

/** Numbers as the user's locale writes them. */
object FloatFormatter {
    fun format(value: Int): String = NumberFormat.getIntegerInstance().format(value)
}
