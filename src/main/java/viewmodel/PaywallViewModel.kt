package viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import app.billing.PurchaseStore
import app.toast.ToastHelper
import com.android.billing.exception.IapException
import com.android.billingclient.api.Purchase
import iap.IapManager
import iap.PurchaseListener
import kotlinx.coroutines.flow.MutableSharedFlow
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/**
 * What the paywalls' view models share: buying a plan and restoring one. [g] gives true when a
 * purchase succeeded and false when a purchase was restored; the activity then leaves the paywall.
 * A failed purchase shows its tip and the paywall stays.
 */
open class PaywallViewModel : ViewModel() {
    val g = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Asks the store for the products and the user's purchases; [onPricesLoaded] follows. */
    fun load(context: Context) {
        IapManager.prepare()
        IapManager.queryPurchases(context, object : app.listener.PurchaseListener {
            override fun onError(error: String?) = Unit

            override fun onQueryPurchaseResult(purchases: ArrayList<Purchase>?) = onPricesLoaded()
        })
    }

    /** The store has answered: the prices in PurchaseStore are current. */
    open fun onPricesLoaded() = Unit

    /** The price that the store reports for a product, "" before it has answered. */
    fun priceOf(sku: String): String = PurchaseStore.skuDetails[sku]?.price ?: ""

    /** Whether the store offers the product with a free trial (a free first phase). */
    fun hasTrial(sku: String): Boolean = PurchaseStore.skuDetails[sku]?.productDetails?.subscriptionOfferDetails
        ?.any { offer -> offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L } } == true

    fun purchase(activity: Activity, sku: String = IapConstants.SKU_YEAR) {
        IapManager.makePurchase(IapManager.getInstance(), activity, sku, object : PurchaseListener {
            override fun onFailure(exception: IapException) {
                val tip = if (exception.iapErrorCode == 1) R.string.toast_network_error else R.string.purchase_error_tip
                activity.runOnUiThread { ToastHelper.show(activity, tip) }
            }

            override fun onCancel() = Unit

            override fun onSuccess() {
                IapConstants.isPurchased = true
                g.tryEmit(true)
            }
        })
    }

    fun restore(activity: Activity) {
        IapManager.prepare()
        IapManager.queryPurchases(activity, object : app.listener.PurchaseListener {
            override fun onError(error: String?) = Unit

            override fun onQueryPurchaseResult(purchases: ArrayList<Purchase>?) {
                val premium = purchases.orEmpty().any { p -> p.products.any { it != IapConstants.SKU_REMOVE_ADS } }
                if (premium) {
                    IapConstants.isPurchased = true
                    g.tryEmit(false)
                } else {
                    activity.runOnUiThread { ToastHelper.show(activity, R.string.restore_failed) }
                }
            }
        })
    }
}
