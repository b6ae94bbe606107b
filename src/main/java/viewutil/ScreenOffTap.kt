package viewutil

import android.view.View

/** A tap on the dark screen cover runs [onTap]. */
object ScreenOffTap {
    fun attach(view: View, onTap: () -> Unit) {
        view.setOnClickListener { onTap() }
    }
}
