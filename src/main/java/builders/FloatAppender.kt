package builders

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Appends a Float field to a toString() text, then the text that follows it. An instance keeps a
 * view below the status bar: its top padding is the bar's height ([kind] names the caller's use).
 */
class FloatAppender(val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.setPadding(view.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            view.paddingRight, view.paddingBottom)
        return insets
    }

    companion object {
        @JvmStatic
        fun append(builder: StringBuilder, value: Float, separator: String, nextLabel: String) {
            builder.append(value).append(separator).append(nextLabel)
        }
    }
}
