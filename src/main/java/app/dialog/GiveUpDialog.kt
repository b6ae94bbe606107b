/*
 * Builds an alert dialog from an inflated layout. setView attaches the cancel and submit handlers
 * and fills the trial text with the current premium price. The cancel button, through
 * SleepSettingClickHandler mode 0, dismisses first and then runs onContinue if it is set, and the
 * submit button goes to GuideButtonClickHandler mode 1. Detaching from the window clears the
 * shared instance.
 */
package app.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.guide.GuideButtonClickHandler
import app.premium.PremiumBilling
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R

class GiveUpDialog(val activity: Activity) :
    AlertDialog(activity, R.style.PopUpDialog) {
    var onContinue: View.OnClickListener? = null

    init {
        val view = layoutInflater.inflate(R.layout.dialog_iap_giveup, null)
        setView(view)
    }

    override fun setView(view: View) {
        StringDecoder.decode("", "")
        super.setView(view)
        // These findViewById calls have no null check, so a layout lacking any of these ids throws
        // when the listener or text is set.
        view.findViewById<AppCompatButton>(R.id.btn_cancel)
            .setOnClickListener(SleepSettingClickHandler(this, 0))
        view.findViewById<AppCompatButton>(R.id.btn_summit)
            .setOnClickListener(GuideButtonClickHandler(this, 1))
        val tvRepliesDate =
            view.findViewById<AppCompatTextView>(R.id.click_btn_later)
        tvRepliesDate.setText(
            activity.getString(
                R.string.free_7_days_trial_then_xx_year,
                PremiumBilling.getPremiumPrice(activity)
            )
        )
    }

    override fun show() {
        super.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        instance = null
    }

    companion object {
        var instance: GiveUpDialog? = null
    }
}
