/*
 * Receives RemoveAdDialog events on behalf of an FqaView. onRestore shows a success toast and
 * hides the owner's remove-ads entry. onClose does the same at once when StatusPrefs.hasPurchase()
 * is true, after marking the purchase. Otherwise it hands that same success action to
 * PremiumBilling.checkSupportFeature through a ToggleResultAction. onPurchase shows the
 * restore_failed toast.
 */
package app.me.profile

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import app.alarm.ToggleResultAction
import app.premium.PremiumBilling
import app.settings.StatusPrefs
import app.toast.ToastHelper
import zalnoren.bratenia.cyritro.sleep.R

class RemoveAdsCallback(val owner: FqaView) : RemoveAdDialog.PurchaseListener {
    override fun onPrivacyClick() {

    }

    override fun onPurchase() {
        ToastHelper.showToast(owner.mContext as Activity, R.string.restore_failed)
    }

    override fun onRestore() {
        ToastHelper.showTextToast(
            owner.mActivity,
            owner.mActivity.getString(R.string.sleep_successfully_upgraded_no_ads)
        )
        owner.findCachedViewById<RelativeLayout>(R.id.me_remove_ads).visibility = View.GONE

    }

    override fun onClose() {
        val activity = owner.mActivity
        // Defined once so both branches below share one success path.
        val onRestored = {
            ToastHelper.showTextToast(
                owner.mActivity,
                owner.mActivity.getString(R.string.sleep_successfully_upgraded_no_ads)
            )
            owner.findCachedViewById<RelativeLayout>(R.id.me_remove_ads).visibility = View.GONE
        }
        if (StatusPrefs.hasPurchase()) {
            StatusPrefs.setPurchased(true)
            onRestored()
        } else {
            PremiumBilling.checkSupportFeature(activity,
                ToggleResultAction(activity, onRestored), false)
        }
    }

}
