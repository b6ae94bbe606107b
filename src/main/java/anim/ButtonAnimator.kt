package anim

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** The guide's breathing button: a slow pulse of the view's size, stopped with the view. */
object ButtonAnimator {
    fun animate(view: View) {
        view.startAnimation(
            ScaleAnimation(1f, 1.06f, 1f, 1.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 800
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
        )
    }

    fun start(view: View) = animate(view)

    /** The debug screens' name for setLightStatusBar. */
    fun animate(light: Boolean, activity: Activity) = setLightStatusBar(light, activity)

    /** Dark status bar icons when light is true (for a light screen), light ones otherwise. */
    fun setLightStatusBar(light: Boolean, activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    /** The watch screens draw edge to edge with light status bar icons. */
    fun setup(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        setLightStatusBar(false, activity)
    }

    fun attach(activity: Activity) = setup(activity)

    /** The watch debug screen's name for setLightStatusBar. */
    fun setup(light: Boolean, activity: Activity) = setLightStatusBar(light, activity)

    /** Closes the screen, sliding it out to the right. */
    @Suppress("DEPRECATION")
    fun animateBack(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(0, android.R.anim.slide_out_right)
    }

    fun release(view: View) = view.stop()
    fun cancel(view: View) = view.stop()
    fun stop(view: View) = view.stop()
}

fun View.stop() {
    animation?.cancel()
    clearAnimation()
}

fun View.stopBreathing() = stop()
