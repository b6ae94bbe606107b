// Stand-in for org.apache.commons.lang3.c_2, a renamed helper of Apache Commons Lang (not served): a()
// undoes Java string escapes (\uXXXX, \", \\, \/, \n, \t), as StringEscapeUtils.unescapeJava does.
package org.apache.commons.lang3

object c_2 {
    private val escape = Regex("""\\(u[0-9a-fA-F]{4}|.)""")

    @JvmStatic
    fun a(text: String): String = escape.replace(text) { m ->
        val e = m.groupValues[1]
        when {
            e.length == 5 -> e.substring(1).toInt(16).toChar().toString()
            e == "n" -> "\n"
            e == "t" -> "\t"
            else -> e
        }
    }
}
