package app.guide

import android.view.View
import app.dialog.GiveUpDialog
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity

/** The give-up dialog's submit button: the user takes the trial after all, on the paywall below. */
class GuideButtonClickHandler(val dialog: GiveUpDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        (dialog.activity as? IapActivity)?.buy()
    }
}
