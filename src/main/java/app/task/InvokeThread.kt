/*
 * Starting the thread runs the given action on it.
 */
package app.task

class InvokeThread(val action: () -> Unit) : Thread() {
    override fun run() {
        action.invoke()
    }
}
