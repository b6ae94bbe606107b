/*
 * Passes alpha.d() to data.i, then scale.d() to data.b, on each invocation of this block.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import A0.m0_2
import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.m

class AlphaScaleLayer(
    val alpha: b_2<Float, m>,
    val scale: b_2<Float, m>,
) : (m0_2) -> Unit {
    override fun invoke(data: m0_2) {
        data.i(alpha.d())
        data.b(scale.d())
    }
}
