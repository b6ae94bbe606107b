package app.alarm

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Turns the text view's auto-size back on between [minSize] and [maxSize] (px) once it has been laid out. */
class AutoSizeRunnable(val textView: TextView, val minSize: Int, val maxSize: Int) : Runnable {
    override fun run() {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX)
    }
}
