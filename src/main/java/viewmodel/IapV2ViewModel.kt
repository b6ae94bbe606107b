package viewmodel

import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State

class IapV2ViewModel : PaywallViewModel() {
    val uiState = Store(IapV1State(isTrialAvailable = true))
}
