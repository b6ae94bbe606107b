package text

import strings.StringDecoder

/** Joins a hidden text and a number. */
object TextJoin {
    fun appendNumber(number: Int, text: String, key: String, builder: StringBuilder): String =
        builder.append(StringDecoder.decode(text, key)).append(number).toString()
}
