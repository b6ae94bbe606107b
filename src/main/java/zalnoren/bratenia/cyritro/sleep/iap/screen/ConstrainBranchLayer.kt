package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.t_2
import Bd.a_2

class ConstrainBranchLayer(
    val parent: f_2,
    val visible: Boolean,
) : (d) -> Unit {
    override fun invoke(data: d) {
        // When visible, the margin is 1; otherwise it is 23, which is 22 more from parent.e.
        val margin = if (visible) 1f else 23f
        data.e.a(parent.e, margin)
        val container = data.c
        val containerStart = container.b
        // Both size arguments get the same 41.
        val size = 41f
        val goneMargin = 0f
        data.c(containerStart, container.d, size, size, goneMargin, goneMargin)
        data.f(a_2(t_2.d))
    }
}
