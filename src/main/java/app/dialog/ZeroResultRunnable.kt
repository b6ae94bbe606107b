/*
 * Runnable that reports result 0 to the target MoodDialog when run.
 */
package app.dialog

class ZeroResultRunnable(val target: MoodDialog) : Runnable {
    override fun run() {
        target.onResult(0)
    }
}
