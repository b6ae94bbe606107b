package zalnoren.bratenia.cyritro.sleep.iap.screen

import A0.m0_2
import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.m

class ScaleAndOffsetLayer(
    val scale: b_2<Float, m>,
    val offset: b_2<Float, m>,
) : (m0_2) -> Unit {
    /**
     * Both data.c and data.h take scale.d(); offset.d() goes to data.i.
     */
    override fun invoke(data: m0_2) {
        data.c(scale.d())
        data.h(scale.d())
        data.i(offset.d())
    }
}
