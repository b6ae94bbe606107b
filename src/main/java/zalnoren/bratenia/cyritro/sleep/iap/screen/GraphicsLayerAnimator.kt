/*
 * Each call hands the results of s.d() and s2.d() to the given layer's i and b members.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import A0.m0_2
import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.m

class GraphicsLayerAnimator(
    val s: b_2<Float, m>,
    val s2: b_2<Float, m>
) :
    yd.l_2<m0_2, Any?> {
    override fun invoke(layer: m0_2): Any? {
        layer.i(s.d())
        layer.b(s2.d())
        return kd.q.a
    }
}
