package app.alarm

/** Orders a bar's sample levels from low to high. */
class SleepBarEntry : Comparator<Int> {
    override fun compare(a: Int, b: Int): Int = a.compareTo(b)
}
