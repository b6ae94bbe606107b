/*
 * No-argument callback that sends IapEvent.Retry to onEvent on every call.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import contract.IapEvent

class EventSender(val onEvent: (IapEvent) -> Unit) :
    () -> Any? {
    override fun invoke(): Any? {
        onEvent(IapEvent.Retry)
        return Unit
    }
}
