package app.settings

/** Picks the minute of the smart alarm inside its window. */
object AlarmPlanner {
    /** The alarm minute: the window's middle, and never before [current]. */
    @JvmStatic
    fun pickAlarmMinute(current: Int, end: Int): Int = maxOf(current, end - (end - current) / 2)
}
