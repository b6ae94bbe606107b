package storage

import android.view.View

/** A click that ignores repeats within 600 ms. */
object StorageDirs {
    fun setOnClick(view: View, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - last >= 600) {
                last = now
                action()
            }
        }
    }
}
