package viewmodel

sealed class IapAction {
    /** The page is shown again: its prices are read anew. */
    data object Resume : IapAction()

    /** The page went to the background; it keeps its state. */
    data class Pause(val page: Int) : IapAction()
}
