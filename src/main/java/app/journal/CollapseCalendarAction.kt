/*
 * A callback that calls updateState on the sleep trend adapter with both flags false.
 */
package app.journal

class CollapseCalendarAction(private val owner: JournalFragment) : () -> Unit {
    override fun invoke() {
        owner.sleepTrendAdapter.updateState(false, false)
    }
}
