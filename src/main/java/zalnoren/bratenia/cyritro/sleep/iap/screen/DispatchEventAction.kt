/*
 * No-argument callback that sends IapEvent.Dismiss to onEvent on every call.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import contract.IapEvent

class DispatchEventAction(val onEvent: (IapEvent) -> Unit) :
    () -> Any? {
    override fun invoke(): Any? {
        onEvent(IapEvent.Dismiss)
        return Unit
    }
}
