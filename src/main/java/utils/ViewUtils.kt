package utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ViewUtils {
    /** Keeps the view clear of the status bar: it gets the bar's height as top padding. */
    @JvmStatic
    fun adjustLayout(view: View?, lightStatusBar: Boolean, mode: Int) {
        view ?: return
        val insets = ViewCompat.getRootWindowInsets(view) ?: return
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }
}
