package viewmodel

sealed class GuideIapAction {
    /** The page came on screen (true) or left it (false). */
    data class VisibilityChanged(val visible: Boolean) : GuideIapAction()
}
