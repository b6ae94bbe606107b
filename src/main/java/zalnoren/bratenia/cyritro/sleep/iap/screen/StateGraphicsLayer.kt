package zalnoren.bratenia.cyritro.sleep.iap.screen

import A0.m0_2
import androidx.compose.runtime.h0_2

class StateGraphicsLayer(val state: h0_2) :
    yd.l_2<m0_2, Any?> {
    override fun invoke(layer: m0_2): Any? {
        // The same state value goes to both layer properties on every run.
        layer.c(state.d())
        layer.h(state.d())
        return kd.q.a
    }
}
