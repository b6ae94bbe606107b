package app.alarm

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Touch feedback of a button: it shrinks a little while pressed and springs back on release. */
class ButtonTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
        }
        return false
    }
}
