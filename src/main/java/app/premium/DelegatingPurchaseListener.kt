/*
 * Wraps another PurchaseListener. Error and failure both forward as onFailure. A purchase update
 * first derives and stores two ownership flags from the list, then passes the list on unchanged.
 */
package app.premium

import app.settings.StatusPrefs
import com.android.billingclient.api.Purchase
import app.iap.BillingManager
import app.listener.PurchaseListener
import logging.Logger

class DelegatingPurchaseListener(
    private val delegate: PurchaseListener?
) :
    PurchaseListener {
    override fun onError(error: String) {
        delegate?.onFailure(error)
    }

    override fun onFailure(error: String) {
        delegate?.onFailure(error)
    }

    override fun onPurchasesUpdated(purchases: ArrayList<Purchase>?) {
        // A null or empty list counts as owning neither product, so both flags become false.
        val hasPurchaseRemoveAds = !purchases.isNullOrEmpty()
                && BillingManager.hasPurchase(
            "zalnoren.bratenia.cyritro.sleep.removeads",
            purchases
        )
        // While StatusPrefs.isKeepAliveEnabled is true, the removeads result is only logged and
        // isRestartEnabled keeps its value.
        if (StatusPrefs.isKeepAliveEnabled) {
            Logger.tag("Billing").log("debug mode, ignore hasPurchaseAd = $hasPurchaseRemoveAds")
        } else {
            // 根据当前是否购买广告，更新广告开关
            StatusPrefs.isRestartEnabled = hasPurchaseRemoveAds
            Logger.tag("Billing").log("reset hasPurchaseAd status = $hasPurchaseRemoveAds")
        }
        PremiumBilling.adRemoved = !purchases.isNullOrEmpty()
            && BillingManager.hasPurchase(
                "zalnoren.bratenia.pro.year",
                purchases
            )

        // The delegate gets the purchases only after both flags are updated.
        delegate?.onPurchasesUpdated(purchases)
    }

}
