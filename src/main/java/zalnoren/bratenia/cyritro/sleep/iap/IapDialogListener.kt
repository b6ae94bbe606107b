package zalnoren.bratenia.cyritro.sleep.iap

import dialogs.IapDialog

/** The plan paywall's back-out dialog: buy the chosen plan after all, or leave the paywall. */
class IapDialogListener(private val activity: IapV1Activity, private val dialog: IapDialog) : IapDialog.Listener {
    override fun onContinue() {
        dialog.dismiss()
        activity.viewModel.purchaseSelected(activity)
    }

    override fun onClose() {
        dialog.dismiss()
        IapDialogCancelListener.leave(activity, 0)
    }
}
