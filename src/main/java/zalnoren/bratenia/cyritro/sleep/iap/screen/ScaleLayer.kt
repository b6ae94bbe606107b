package zalnoren.bratenia.cyritro.sleep.iap.screen

import A0.m0_2
import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.m

class ScaleLayer(
    val scale: b_2<Float, m>,
) : (m0_2) -> Unit {
    /**
     * Same as ScaleAndOffsetLayer without the offset; data.i is not set.
     */
    override fun invoke(data: m0_2) {
        data.c(scale.d())
        data.h(scale.d())
    }
}
