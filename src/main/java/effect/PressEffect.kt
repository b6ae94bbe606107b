/*
 * Shrinks a view to 95% on touch down and restores it on release or cancel, each over 100 ms.
 */
package effect

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** A button shrinks a little while pressed. */
object PressEffect {
    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs.
            false
        }
    }

    fun apply(view: View) = attach(view)
}
