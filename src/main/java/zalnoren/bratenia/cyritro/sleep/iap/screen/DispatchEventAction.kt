package zalnoren.bratenia.cyritro.sleep.iap.screen

import events.IapEvent

class DispatchEventAction(val onEvent: yd.l_2<IapEvent, kd.q>) :
    yd.a_2<Any?> {
    override fun invoke(): Any? {
        onEvent(IapEvent.Dismiss)
        // Each call sends IapEvent.Dismiss and returns the unit value.
        return kd.q.a
    }
}
