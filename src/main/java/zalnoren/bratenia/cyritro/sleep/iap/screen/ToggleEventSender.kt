package zalnoren.bratenia.cyritro.sleep.iap.screen

import events.IapEvent

class ToggleEventSender(val onEvent: yd.l_2<IapEvent, kd.q>) :
    yd.l_2<Boolean, Any?> {
    override fun invoke(checked: Boolean): Any? {
        // Passes the checked value through unchanged inside IapEvent.Toggle.
        onEvent(IapEvent.Toggle(checked))
        return kd.q.a
    }
}
