/*
 * Shows dialog_iap_retain in an AlertDialog whose continue and close buttons call the listener's
 * matching method. create returns null once the activity is finishing.
 */
package dialogs

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import zalnoren.bratenia.cyritro.sleep.R

/** Asked when the user backs out of the plan paywall: take the plan after all, or leave. */
class IapDialog(val activity: Activity) : AlertDialog(activity, R.style.PopUpDialog) {
    var listener: Listener? = null
    private val view: View = layoutInflater.inflate(R.layout.dialog_iap_retain, null)

    interface Listener {
        fun onContinue()

        fun onClose()
    }

    init {
        setView(view)
        // The listener is read at click time, so it may be set after construction; with none set,
        // taps do nothing.
        view.findViewById<View>(R.id.btn_continue).setOnClickListener { listener?.onContinue() }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { listener?.onClose() }
    }

    fun hideCloseButton() {
        // GONE also frees the icon's space in the layout.
        view.findViewById<View>(R.id.iv_close).visibility = View.GONE
    }

    companion object {
        fun create(activity: Activity): IapDialog? = if (activity.isFinishing) null else IapDialog(activity)
    }
}
