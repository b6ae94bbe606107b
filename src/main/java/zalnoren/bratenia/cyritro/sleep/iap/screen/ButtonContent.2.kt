package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.material.C2_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.runtime.h_2
import zalnoren.bratenia.cyritro.sleep.iap.vm.InnerIapState

class ButtonContent(
    val state: InnerIapState,
    val text: Z0.b_2,
) : (Z_2, h_2, Int) -> Unit {
    override fun invoke(scope: Z_2, composer: h_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.D()
        } else {
            // composer.L here is matched by composer.F below; keep both on this path.
            composer.L(1945525426)
            // When state.selected is false, text is ignored and the label comes from Lc.b_2.s.
            val label = if (state.selected) text else Z0.b_2(Lc.b_2.s(composer, 2132017801))
            composer.F()
            C2_2.c(
                label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null,
                Z0.K_2.b(x.c_2.a, x.a_2.d, f.e_2.i(20), null, null, null, 0L, 3, 0L, null, null, 16744444), composer, 0,
                0, 131070
            )
        }
    }
}
