package viewmodel

class IapV2ViewModel : IapV1ViewModel() {
    val uiState
        get() = store
}
