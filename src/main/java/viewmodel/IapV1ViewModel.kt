package viewmodel

import contract.IapEvent
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State

class IapV1ViewModel : PaywallViewModel() {
    val store = Store(IapV1State())

    fun onEvent(event: IapEvent) {
        when (event) {
            is IapEvent.CardClick -> store.update { it.copy(selectedIndex = event.page) }
        }
    }
}
