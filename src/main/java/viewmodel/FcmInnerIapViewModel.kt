package viewmodel

/** The paywall that a notification opens: the inner paywall's plan, under its own actions. */
class FcmInnerIapViewModel : InnerIapViewModel() {
    fun dispatch(action: FcmInnerIapAction) {
        when (action) {
            FcmInnerIapAction.Restart -> k(IapAction.Resume)
            is FcmInnerIapAction.Stop -> k(IapAction.Pause(action.page))
        }
    }
}
