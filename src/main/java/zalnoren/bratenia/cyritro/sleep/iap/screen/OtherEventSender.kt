/*
 * No-argument callback that sends IapEvent.Subscribe to onEvent on every call.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import contract.IapEvent

class OtherEventSender(val onEvent: (IapEvent) -> Unit) :
    () -> Any? {
    override fun invoke(): Any? {
        onEvent(IapEvent.Subscribe)
        return Unit
    }
}
