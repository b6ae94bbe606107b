package zalnoren.bratenia.cyritro.sleep.iap.screen

import A0.m0_2
import androidx.compose.runtime.h0_2

class GraphicsStateLayer(
    val state: h0_2,
) : (m0_2) -> Unit {
    /**
     * Like ScaleLayer, but the value comes from state.d().
     */
    override fun invoke(data: m0_2) {
        data.c(state.d())
        data.h(state.d())
    }

}
