package consent

import android.app.Activity
import android.view.View

/**
 * Stand-in for the consent SDK's form loader. No consent server can be reached here, so a load
 * reports at once that no form could be loaded; the app then goes on without showing one. A test
 * may set [loadError] to null: the load then reports a loaded form, which asks nothing.
 */
class FormManager {
    var activity: Activity? = null
    var formView: View? = null
    var callback: FormCallback? = null

    fun load(activity: Activity, callback: FormCallback) {
        this.activity = activity
        this.callback = callback
        pending = this
        val error = loadError
        if (error == null) callback.onFormLoaded() else callback.onFormLoadFailed(error)
    }

    companion object {
        private val instance = FormManager()

        /** The manager whose form is still being loaded or shown. */
        @JvmStatic
        var pending: FormManager? = null

        /** What a load reports: why no form loaded, or null for a loaded form (tests only). */
        @JvmStatic
        var loadError: String? = "no consent service"

        @JvmStatic
        fun get() = instance
    }
}
