/*
 * The two actions FcmInnerIapViewModel dispatches: restart, or stop at a page.
 */
package viewmodel

sealed class FcmInnerIapAction {
    data object Restart : FcmInnerIapAction()

    data class Stop(val page: Int) : FcmInnerIapAction()
}
