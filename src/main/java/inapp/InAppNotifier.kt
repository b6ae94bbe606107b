package inapp

import android.content.Context
import androidx.core.app.notification.rule.f_2

/** Shows a reminder inside the app while it is open; the host screen reads [current]. */
object InAppNotifier {
    var current: f_2? = null

    @JvmStatic
    fun show(context: Context, item: f_2) {
        current = item
    }
}
