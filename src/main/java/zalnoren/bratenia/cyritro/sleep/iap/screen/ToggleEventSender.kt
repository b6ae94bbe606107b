/*
 * Callback that forwards the checked flag to onEvent, so true sends IapEvent.Toggle(true).
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import contract.IapEvent

class ToggleEventSender(val onEvent: (IapEvent) -> Unit) :
    (Boolean) -> Any? {
    override fun invoke(checked: Boolean): Any? {
        onEvent(IapEvent.Toggle(checked))
        return Unit
    }
}
