package zalnoren.bratenia.cyritro.sleep.iap.screen

import A0.m0_2
import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.m

class OffsetLayer(
    val offset: b_2<Float, m>,
) : (m0_2) -> Unit {
    /**
     * Sets only data.i, from offset.d(), on every invocation.
     */
    override fun invoke(data: m0_2) {
        data.i(offset.d())
    }
}
