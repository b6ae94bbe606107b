package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.layout.Z_2
import androidx.compose.material.C2_2
import androidx.compose.runtime.h_2
import zalnoren.bratenia.cyritro.sleep.iap.vm.InnerIapState

class ButtonContent(val state: InnerIapState, val content: Z0.b_2) :
    yd.q<Z_2, h_2, Int, Any?> {
    override fun invoke(buttonScope: Z_2, composer: h_2, changed: Int): Any? {
        // Nothing changed and the composer allows skipping: reuse the previous content
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.D()
        } else {
            composer.L(751823892)
            // With auto-renew off, a string resource replaces the supplied content as the label.
            // Otherwise the content is shown as passed in, and both cases get the same text style.
            val label: Z0.b_2 = if (!state.isAutoRenew) Z0.b_2(Lc.b_2.s(composer, 2132017801)) else content
            composer.F()
            C2_2.c(
                label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null,
                Z0.K_2.b(x.c_2.a, x.a_2.d, f.e_2.i(20), null, null, null, 0L, 3, 0L, null, null, 16744444),
                composer, 0, 0, 131070
            )
        }
        return kd.q.a
    }
}
