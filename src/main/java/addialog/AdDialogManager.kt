package addialog

import android.app.Activity

/**
 * Holds the start-up ad dialog that MainActivity shows once the consent form is settled, and the
 * callback that hears whether it was shown. No dialog is held until an ad for it has loaded.
 */
class AdDialogManager private constructor() {

    interface AdDialog {
        fun show(activity: Activity, listener: DialogShowListener)
    }

    interface Callback {
        fun onStart()
        fun onError(message: String)
    }

    var dialog: AdDialog? = null
    var callback: Callback? = null

    companion object {
        private val instance = AdDialogManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
