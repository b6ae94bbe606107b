package text

/** Fills a string resource's placeholders with args, between a prefix and a suffix. */
object StringFormatter {
    fun format(args: Array<Any>, count: Int, template: String, prefix: String, suffix: String): String =
        prefix + (if (args.isEmpty()) template else String.format(template, *args.take(count).toTypedArray())) + suffix
}
