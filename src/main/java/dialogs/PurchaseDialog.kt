package dialogs

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.premium.PremiumBilling
import zalnoren.bratenia.cyritro.sleep.R

/** Asked when the user backs out of the v2 paywall: start the trial after all, or leave. */
class PurchaseDialog(val activity: Activity) : AlertDialog(activity, R.style.PopUpDialog) {
    var callback: Callback? = null
    private val view: View = layoutInflater.inflate(R.layout.dialog_iap_retain, null)

    interface Callback {
        fun onContinue()

        fun onClose()
    }

    init {
        setView(view)
        view.findViewById<TextView>(R.id.tv_trial).text =
            activity.getString(R.string.free_7_days_trial_then_xx_year, PremiumBilling.getPremiumPrice(activity))
        view.findViewById<View>(R.id.btn_continue).setOnClickListener { callback?.onContinue() }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { callback?.onClose() }
    }

    /** For a plan without a free trial the trial line goes. */
    fun hideTrial() {
        view.findViewById<View>(R.id.tv_trial).visibility = View.GONE
    }

    companion object {
        fun show(activity: Activity): PurchaseDialog? = if (activity.isFinishing) null else PurchaseDialog(activity)
    }
}
