package viewmodel

import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import zalnoren.bratenia.cyritro.sleep.iap.vm.InnerIapState

/** The inner paywall: the yearly plan's prices, shown again each time the page comes back. */
open class InnerIapViewModel : PaywallViewModel() {
    val store = Store(priceState())

    val state
        get() = store.state

    fun k(action: IapAction) {
        when (action) {
            IapAction.Resume -> store.update { priceState() }
            is IapAction.Pause -> Unit
        }
    }

    override fun onPricesLoaded() = store.update { priceState() }

    protected fun priceState(): InnerIapState {
        val price = priceOf(IapConstants.SKU_YEAR)
        val micros = app.billing.PurchaseStore.skuDetails[IapConstants.SKU_YEAR]?.priceAmountMicros ?: 0L
        val perDay = if (micros > 0) String.format("%.2f", micros / 1_000_000.0 / 365) else ""
        return InnerIapState(IapConstants.SKU_YEAR, price, price, perDay, hasTrial(IapConstants.SKU_YEAR), 0L, true)
    }
}
