package zalnoren.bratenia.cyritro.sleep.iap.screen

import events.IapEvent

class OtherEventSender(val onEvent: yd.l_2<IapEvent, kd.q>) :
    yd.a_2<Any?> {
    override fun invoke(): Any? {
        // Each call sends IapEvent.Subscribe, which the class name does not say.
        onEvent(IapEvent.Subscribe)
        return kd.q.a
    }
}
