package app.util

import java.text.NumberFormat

object RecordUtils {
    /** The number of records, written the locale's way. */
    @JvmStatic
    fun formatRecords(count: Int): String = NumberFormat.getInstance().format(count)
}
