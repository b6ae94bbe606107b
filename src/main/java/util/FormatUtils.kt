package util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.property.d
import java.io.File
import java.util.Locale
import zalnoren.bratenia.cyritro.sleep.R

/** The alarm page's number and text formats. */
object FormatUtils {

    fun twoDigits(n: Int): String = String.format(Locale.US, "%02d", n)

    fun formatNumber(n: Int): String = String.format(Locale.getDefault(), "%d", n)

    /** The template filled with the text, the text set in bold. */
    fun highlight(context: Context, template: String, text: String): CharSequence {
        val full = String.format(template, text)
        val start = full.indexOf(text)
        if (start < 0) return full
        return SpannableString(full).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** Where a downloaded alarm sound is kept. */
    fun soundFile(name: String): File = File(d.f().filesDir, name)

    /** One part of a 12-hour time, two digits. */
    fun formatTimePart(part: String, trim: Boolean): String = if (trim) part.trimStart('0') else part.padStart(2, '0')

    fun wakeUpModeNameRes(mode: Int): Int = when (mode) {
        0 -> R.string.wake_mode_sound
        1 -> R.string.wake_mode_both
        2 -> R.string.wake_mode_vibrate
        else -> throw IllegalArgumentException("wake-up mode $mode")
    }

    fun refreshTextStyle(view: TextView) = view.requestLayout()

    fun formatMinutes(minutes: Int, context: Context, short: Boolean): String =
        formatNumber(minutes) + " " + context.getString(if (short) R.string.abbre_minute else R.string.min)
}
