package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.d
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.t_2
import androidx.constraintlayout.compose.u_2
import Bd.a_2

class ConstrainToParentLayer(
    val parent: f_2,
) : (d) -> Unit {
    override fun invoke(data: d) {
        val anchor = data.c.e
        // Pairs parent.e with this item's own data.c.e, not with parent's.
        data.d(parent.e, anchor)
        data.e(a_2(t_2.d))
        data.f(a_2(u_2.d))
    }
}
