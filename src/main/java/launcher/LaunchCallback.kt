/*
 * A one-method callback, usable as a lambda, that FeedbackLauncher calls after logging.
 */
package launcher

fun interface LaunchCallback {
    fun onLaunched()
}
