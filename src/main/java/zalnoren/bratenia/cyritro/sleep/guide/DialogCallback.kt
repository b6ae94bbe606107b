package zalnoren.bratenia.cyritro.sleep.guide

import dialogs.PurchaseDialog
import zalnoren.bratenia.cyritro.sleep.iap.IapDialogCancelListener
import zalnoren.bratenia.cyritro.sleep.iap.IapV2Activity

/** The v2 paywall's back-out dialog: buy the chosen plan after all, or leave the paywall. */
class DialogCallback(private val activity: IapV2Activity, private val dialog: PurchaseDialog, private val mode: Int) :
    PurchaseDialog.Callback {
    override fun onContinue() {
        dialog.dismiss()
        activity.viewModel.purchaseSelected(activity)
    }

    override fun onClose() {
        dialog.dismiss()
        IapDialogCancelListener.leave(activity, 2)
    }
}
