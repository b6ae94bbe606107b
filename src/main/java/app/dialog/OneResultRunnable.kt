/*
 * Runnable that reports result 1 to the target MoodDialog when run.
 */
package app.dialog

class OneResultRunnable(val target: MoodDialog) : Runnable {
    override fun run() {
        target.onResult(1)
    }
}
