package viewmodel

import android.app.Activity
import contract.IapEvent
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State

/**
 * The plan paywalls (v1 and v2): the store's prices of the 1-, 3- and 12-month plans, the chosen
 * plan (selectedIndex, in months) and the trial switch (isReminderOn).
 */
open class IapV1ViewModel : PaywallViewModel() {
    val store = Store(IapV1State())

    override fun onPricesLoaded() {
        store.update {
            it.copy(
                skuMonth = priceOf(IapConstants.SKU_MONTH),
                skuQuarter = priceOf(IapConstants.SKU_QUARTER),
                skuLabel = priceOf(IapConstants.SKU_YEAR),
                isTrialAvailable = hasTrial(IapConstants.SKU_YEAR),
            )
        }
    }

    fun onEvent(event: IapEvent) {
        when (event) {
            is IapEvent.CardClick -> store.update { it.copy(pageIndex = event.page) }
            is IapEvent.PlanClick -> store.update { it.copy(selectedIndex = event.months) }
            is IapEvent.TrialChecked -> store.update { it.copy(isReminderOn = event.checked) }
            is IapEvent.Toggle -> store.update { it.copy(isReminderOn = event.checked) }
            IapEvent.DefalutPlanProgressChange -> store.update { it.copy(isDefaultPlan = true) }
            is IapEvent.CalendarClicked ->
                store.update { it.copy(pageIndex = event.page, isDefaultPlan = event.isDefaultPlan) }
            // The activity acts on these (IapV1Screens' onIapEvent).
            IapEvent.Dismiss, IapEvent.Retry, IapEvent.Subscribe -> Unit
        }
    }

    /** Buys the chosen plan: the month or quarter plan when chosen, else the year. */
    fun purchaseSelected(activity: Activity) {
        val sku = when (store.state.value.selectedIndex) {
            1 -> IapConstants.SKU_MONTH
            3 -> IapConstants.SKU_QUARTER
            else -> IapConstants.SKU_YEAR
        }
        purchase(activity, sku)
    }
}
