package dg

import java.text.DateFormatSymbols

/** "7:5" -> "07:05": a time of day written as hour and minute, each with two digits. */
fun formatHourMinute(time: String): String =
    time.split(":").joinToString(":") { it.trim().padStart(2, '0') }

/** "19:05" -> ("7:05", "PM"): a 24-hour time of day in the 12-hour clock, with its AM/PM mark. */
fun String.formatterTime(): Pair<String, String> {
    val parts = split(":")
    val hour = parts[0].trim().toInt()
    val minute = parts.getOrElse(1) { "0" }.trim().padStart(2, '0')
    val twelve = if (hour % 12 == 0) 12 else hour % 12
    return Pair("$twelve:$minute", DateFormatSymbols.getInstance().amPmStrings[if (hour < 12) 0 else 1])
}
