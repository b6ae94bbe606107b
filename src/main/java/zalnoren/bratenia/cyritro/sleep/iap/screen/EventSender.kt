package zalnoren.bratenia.cyritro.sleep.iap.screen

import events.IapEvent

class EventSender(val onEvent: yd.l_2<IapEvent, kd.q>) :
    yd.a_2<Any?> {
    override fun invoke(): Any? {
        // Sends IapEvent.Retry on every call, with no check for repeats.
        onEvent(IapEvent.Retry)
        return kd.q.a
    }
}
