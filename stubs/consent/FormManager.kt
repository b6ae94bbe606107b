package consent

import android.app.Activity
import android.view.View

/**
 * Stand-in for the consent SDK's form loader. No consent server can be reached here, so a load
 * reports at once that no form could be loaded; the app then goes on without showing one.
 */
class FormManager {
    var activity: Activity? = null
    var formView: View? = null
    var callback: FormCallback? = null

    fun load(activity: Activity, callback: FormCallback) {
        this.activity = activity
        this.callback = callback
        pending = this
        callback.onFormLoadFailed("no consent service")
    }

    companion object {
        private val instance = FormManager()

        /** The manager whose form is still being loaded or shown. */
        @JvmStatic
        var pending: FormManager? = null

        @JvmStatic
        fun get() = instance
    }
}
