package app.alarm

/** Time texts of SleepAnalyzer's log lines. */
object TimeFormatter {
    @JvmStatic
    fun format(time: Long): String = ContextChecks.formatDateTime(time)
}
