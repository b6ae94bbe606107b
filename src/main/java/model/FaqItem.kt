package model

/** One question of the FAQ: its topic [type], its [question] and [answer]; [viewClass] draws the answer instead. */
class FaqItem(
    val type: String?,
    val title: String?,
    val question: String?,
    val answer: CharSequence?,
    val viewClass: Class<*>? = null
) {
    val content: CharSequence? get() = answer
}
