/*
 * A shared callback that does nothing when invoked, for use where an action is optional.
 */
package app.alarm

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
