package app.settings

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import app.action.FontLoader
import app.syderex.FontColorSpan
import app.text.StringUtils
import strings.StringDecoder
import java.io.File
import java.math.BigDecimal
import kotlin.random.Random
import kotlin.random.nextInt
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object SleepTextUtils {

private val initCalls: Unit = run {
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")
}

@JvmField
val defaultLabel: String = StringDecoder.decode("", "")

@JvmField
val labelKeys: Array<String> = arrayOf(StringDecoder.decode("", ""))

const val iconCodeStart = 0xf8f1
const val iconCodeMiddle = 0xf8f2
const val iconCodeEnd = 0xf8f3

@JvmField
val valueKeys: Array<String> = arrayOf(StringDecoder.decode("", ""))

@JvmField
val dataDirPath: String = StringBuilder()
    .append(SleepApplication.appContext?.filesDir)
    .append(File.separator)
    .append(StringDecoder.decode("", ""))
    .toString()

fun buildDemoWarningText(resId: Int, context: Context): SpannableString {
    val fullText = context.getString(resId)
    val demo = StringUtils.combine(fullText, context.getString(R.string.demo))

    val start = fullText?.length ?: 0
    val end = demo.length

    val spannable = SpannableString(demo)

    try {
        val typeface = FontLoader.loadFont(R.font.outfit_regular, context)

        val colorSpan = FontColorSpan(
            typeface,
            ContextCompat.getColor(context, R.color.white_70)
        )

        colorSpan.textSize =
            (context.resources?.getDimension(R.dimen.sp_14) ?: 13f)

        // Style only the appended part, leaving the original text as it is
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
        // Fall back to the unstyled text
    }
    return spannable
}

fun randomInt(from: Int, to: Int): Int {
    return Random.nextInt(IntRange(from, to))
}

// Random value in [from, to] divided by ten, rounded to one decimal place
fun randomDecimal(from: Int, to: Int): Float {
    val value = Random.nextInt(IntRange(from, to)).toDouble() / 10.0f
    return BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
}

fun translateTag(context: Context, tag: String?): String? {
    val map = HashMap<String?, String>()

    map[StringDecoder.decode("", "")] = context.getString(R.string.reminder_noon_break)
    map[StringDecoder.decode("", "")] = context.getString(R.string.sound_name_meditation)
    map[StringDecoder.decode("", "")] = context.getString(R.string.sick)
    map[StringDecoder.decode("", "")] = context.getString(R.string.heavy_meal)
    map[StringDecoder.decode("", "")] = context.getString(R.string.warm_bath)
    map[StringDecoder.decode("", "")] = context.getString(R.string.workout)
    map[StringDecoder.decode("", "")] = context.getString(R.string.sleep_pill)
    map[StringDecoder.decode("", "")] = context.getString(R.string.alcohol)
    map[StringDecoder.decode("", "")] = context.getString(R.string.sleep_stretch)
    map[StringDecoder.decode("", "")] = context.getString(R.string.ate_late)
    map[StringDecoder.decode("", "")] = context.getString(R.string.under_stress)
    map[StringDecoder.decode("", "")] = context.getString(R.string.coffee)
    map[StringDecoder.decode("", "")] = context.getString(R.string.edit_add)
    map[StringDecoder.decode("", "")] = context.getString(R.string.pain)

    val value = if (map.containsKey(tag)) {
        map[tag]
    } else {
        tag
    }
    return value
}

fun generateSleepStages(duration: Int, isRem: Boolean): ArrayList<Int> {
    val list = ArrayList<Int>()
    var segment = duration / 10
    if (duration < 100) segment = duration / 5

    val sectionSize = segment / 5

    var index = 0
    while (index <= segment - 1) {
        if (isRem) {
            if (index < sectionSize) {
                list.add(randomInt(55, 60))
            }
            if (index > sectionSize && index < sectionSize * 2) {
                list.add(randomInt(40, 45))
            }
            if (index > sectionSize * 2 && index < sectionSize * 3) {
                list.add(randomInt(25, 30))
            }
            if (index > sectionSize * 3 && index < sectionSize * 4) {
                list.add(randomInt(30, 35))
            }
            if (index > sectionSize * 4 && index < segment) {
                list.add(randomInt(50, 60))
            }
        } else {
            list.add(randomInt(0, 3))
        }

        index++
    }

    return list
}
}
