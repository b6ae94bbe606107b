package util

object StringBuilderHelper {
    /** Appends each of [parts] to [builder]. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: Any?): StringBuilder {
        parts.forEach { builder.append(it) }
        return builder
    }
}
